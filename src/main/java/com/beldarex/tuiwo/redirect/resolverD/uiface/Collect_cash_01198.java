package com.beldarex.tuiwo.redirect.resolverD.uiface;

import com.beldarex.tuiwo.redirect.resolverB.uiface.Put_forward_01198;

/**
 * 提现 from the share centre and the reward details: the wallet's withdrawal (no request of its own).
 */
public class Collect_cash_01198 extends Put_forward_01198 {
}
