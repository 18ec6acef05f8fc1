package com.beldarex.tuiwo.redirect.resolverA.core;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverA.getset.Gift_01162;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A;

import java.io.IOException;
import java.util.ArrayList;

public class UsersManage_01196 {
    HelpManager_01196A helpmanager = null;//用户对象管理器;
    OkHttp okhttp = null;//网络交互对象
    public UsersManage_01196(){
        LogDetect.send(LogDetect.DataType.specialType,"wode_01196: ","UsersManage_01196");
        okhttp = new OkHttp();
        helpmanager = new HelpManager_01196A();
    }

    // 交互网络 查询相互喜欢的人
    public ArrayList<User_01196> likeeachother(String[] strings) throws IOException {
        String curl = "member196?mode=A-user-search&model=likeeachother";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"likeeachother:json:",json);
        ArrayList<User_01196> mvlist = helpmanager.likeeachother(json);
        LogDetect.send(LogDetect.DataType.specialType,"likeeachother:mblist:",mvlist);
        return mvlist;
    }

    // 交互网络 查询我喜欢的人
    public ArrayList<User_01196> whoilike(String[] strings) throws IOException {
        String curl = "member196?mode=A-user-search&model=whoilike";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"whoilike:json:",json);
        ArrayList<User_01196> mvlist = helpmanager.whoilike(json);
        LogDetect.send(LogDetect.DataType.specialType,"whoilike:mblist:",mvlist);
        return mvlist;
    }

    // 交互网络 查询喜欢了我的人
    public ArrayList<User_01196> search_likeme(String[] strings) throws IOException {
        String curl = "member196?mode=A-user-search&model=wholikesme";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"wholikesme:json:",json);
        ArrayList<User_01196> mvlist = helpmanager.wholikesme(json);
        LogDetect.send(LogDetect.DataType.specialType,"wholikesme:mblist:",mvlist);
        return mvlist;
    }

    // 后台交互 查询到访者
    public ArrayList<User_01196> search_visitor(String[] strings) throws IOException {
        String curl = "member196?mode=A-user-search&model=wholookme";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"search_visitor:json:",json);
        ArrayList<User_01196> mvlist = helpmanager.wholookme(json);
        LogDetect.send(LogDetect.DataType.specialType,"search_visitor:mblist:",mvlist);
        return mvlist;
    }

    // 后台交互微聊 ===> 能否发起微聊
    public String rob_chat(String[] strings) {
        String curl = "member196?mode=A-user-mod&model=is_rob_chat";
        LogDetect.send(LogDetect.DataType.specialType,"UsersManage_01196是否已经在1对1: ",curl+strings);
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"UsersManage_01196是否已经在1对1json: ",json);
        return json;
    }

    // 后台交互微聊 ===> 被访问者的状态
    public String  isone_on_one(String[] strings){
        String curl = "member196?mode=A-user-search&model=isone_on_one";
        LogDetect.send(LogDetect.DataType.specialType,"UsersManage_01196是否已经在1对1: ",curl+strings);
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"UsersManage_01196是否已经在1对1json: ",json);
        return json;
    };

    // 后台交互申请实名认证
    public String sub_msg(String[] strings) throws IOException {
        String curl = "member196?mode=A-user-add&mode1=identity_approve";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"sub_msg01196:json:",json);
        return json;
    };


    // 交互网络 爱聊搜会员
    public ArrayList<User_01196> seek_chat(String[] strings) throws IOException {
        String curl = "member196?mode=A-user-search&model=seek_chat";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"search_my_guanzhu:json:",json);
        ArrayList<User_01196> mvlist = helpmanager.seek_chat(json);
        LogDetect.send(LogDetect.DataType.specialType,"search_my_guanzhu:mblist:",mvlist);
        return mvlist;
    }

    // 交互网络 查询全部足迹
    public ArrayList<User_01196> findall_visitor(String[] strings) throws IOException {
        String curl = "member196?mode=A-user-search&model=findall_visitor";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"search_my_guanzhu:json:",json);
        ArrayList<User_01196> mvlist = helpmanager.findall_visitor(json);
        LogDetect.send(LogDetect.DataType.specialType,"search_my_guanzhu:mblist:",mvlist);
        return mvlist;
    }

    // 交互网络 后台交互 粉丝
    public ArrayList<User_01196> findall_beiguanzhu(String[] strings) throws IOException {
        String curl = "member196?mode=A-user-search&model=findall_beiguanzhu";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"search_my_guanzhu:json:",json);
        ArrayList<User_01196> mblist = helpmanager.findall_beiguanzhu(json);
        LogDetect.send(LogDetect.DataType.specialType,"search_my_guanzhu:mblist:",mblist);
        return mblist;
    }

    // 交互网络 查询我的关注
    public ArrayList<User_01196> search_my_guanzhu(String[] strings) throws IOException {
        String curl = "member196?mode=A-user-search&model=findall_guanzhu";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"search_my_guanzhu:json:",json);
        ArrayList<User_01196> mblist = helpmanager.search_my_guanzhu(json);
        LogDetect.send(LogDetect.DataType.specialType,"search_my_guanzhu:mblist:",mblist);
        return mblist;
    }

    // 交互网络 后台交互 共同关注
    public ArrayList<User_01196> search_togetherlike(String[] strings) throws IOException {
        String curl = "member196?mode=A-user-search&model=findall_together_guanzhu";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"search_my_guanzhu:json:",json);
        ArrayList<User_01196> mblist = helpmanager.search_togetherlike(json);
        LogDetect.send(LogDetect.DataType.specialType,"search_my_guanzhu:mblist:",mblist);
        return mblist;
    }

    // 交互 礼物记录
    public ArrayList<Gift_01162> gift_record(String[] strings) throws IOException {
        String curl = "gift_dealings?mode=A-user-search&model=gift_record";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"gift_record:json:",json);
        ArrayList<Gift_01162> gift_01162 = helpmanager.gift_record(json);
        LogDetect.send(LogDetect.DataType.specialType,"gift_record:mblist:",gift_01162);
        return gift_01162;
    }
    // 交互 索要礼物
    public String  ask_gift(String[] strings) throws IOException {
        String curl = "gift_dealings?mode=A-user-add&model=ask_gift";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"ask_gift:json:",json);
        return json;
    }
    // 交互 赠送礼物
    public String give_gift(String[] strings) throws IOException {
        String curl = "gift_dealings?mode=A-user-add&model=give_gift";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"give_gift:json:",json);
        return json;
    }
    // 交互 查询我的礼物列表
    public ArrayList<Gift_01162> reward_gift(String[] strings) throws IOException {
        String curl = "gift_dealings?mode=A-user-search&model=reward_gift";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"reward_gift:json:",json);
        ArrayList<Gift_01162> gift_01162 = helpmanager.gift_record(json);
        LogDetect.send(LogDetect.DataType.specialType,"reward_gift:mblist:",gift_01162);
        return gift_01162;
    }
    // 交互 查询索要赠送统计
    public String gift_count(String[] strings){
        String curl = "gift_dealings?mode=A-user-search&model=gift_count";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"gift_count:json:",json);
        return json;
    }
    // 交互 查询用户信息
    public ArrayList<User_01196> user_info(String[] strings) throws IOException {
        String curl = "member196?mode=A-user-search&model=user_info";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"user_info:json:",json);
        return helpmanager.user_info(json);
    }
    // 交互 修改头像
    public String mod_headphoto(String[] strings) throws IOException {
        String curl = "member196?mode=A-user-mod&model=mod_headphoto";
        String json = okhttp.requestPostBySyn(curl,strings);
        LogDetect.send(LogDetect.DataType.specialType,"mod_headphoto:json:",json);
        return json;
    }
}
