package com.beldarex.tuiwo.classroot.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Msg;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Session;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.ChatMsgDao;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.SessionDao;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoMessageByid {

    private static AutoMessageByid instance = null;

    public static void startAutoMessage(Context ctxt, final String id) {
        if (instance == null) {
            mContext = ctxt;
            InitSound();
        }
        instance = new AutoMessageByid(ctxt, id);
    }

    private AutoMessageByid(Context ctxt, final String id) {
        Thread bkThread = new Thread(new Runnable() {
            public void run() {
                JSONArray jsonArray = null;
                JSONObject jsonObj;
                int maxloop = 0;
                try {
                    String JsonData = netRequest(id);
                    if (JsonData == null) {
                        return;
                    }
                    //解析Json字串
                    jsonArray = new JSONArray(JsonData);
                } catch (IOException e2) {
                    e2.printStackTrace();
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                try {
                    maxloop = jsonArray.length();
                } catch (Exception e1) {
                }
                for (int i = 0; i < maxloop; i++) {
                    String content = "";
                    try {
                        jsonObj = jsonArray.getJSONObject(i);
                        String word = jsonObj.getString("word");
                        final String zhuboid = jsonObj.getString("zhuboid");
                        final String zhuboname = jsonObj.getString("zhuboname");
                        final String zhubophoto = jsonObj.getString("zhubophoto");

                        JSONArray jsonArray1;
                        JSONObject jsonObj1;
                        jsonArray1 = new JSONArray(word);
                        jsonObj1 = jsonArray1.getJSONObject(0);
//                        1.获取主播回复的内容
                        content = jsonObj1.getString("content");
//                        2.获取主播回复内容后暂停的时间
                        int seconds = jsonObj1.getInt("seconds");
                        long num = seconds * 1000;
                        try {
                            Thread.sleep(num); //多少秒后模拟该主播发消息切断
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
//                      3.给用户发消息

                        if (Util.iszhubo.equals("0") && !Util.userid.equals("40") && Util.gender.equals("男")) {
                            insertMessage(zhuboid, zhuboname, zhubophoto, content);
                            Intent addFriendIntent = new Intent("com.android.qq.addfriend");
                            mContext.sendBroadcast(addFriendIntent);
                            Intent msgOperIntent = new Intent("com.android.qq.msgoper");
                            mContext.sendBroadcast(msgOperIntent);
                            playSound(1, 0);
                        } else {
                            i = maxloop;
                            //跳出循环
                        }

                        if (jsonArray1.length() > 1) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        for (int j = 1; j < jsonArray1.length(); j++) {
                                            JSONObject jsonObj1 = jsonArray1.getJSONObject(j);
                                            String content = jsonObj1.getString("content");
                                            int seconds = jsonObj1.getInt("seconds");
                                            long num = seconds * 1000;
                                            try {
                                                Thread.sleep(num); //多少秒后模拟该主播发消息切断
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }

                                            if (Util.iszhubo.equals("0") && !Util.userid.equals("40") && Util.gender.equals("男")) {
                                                insertMessage(zhuboid, zhuboname, zhubophoto, content);
                                                Intent addFriendIntent = new Intent("com.android.qq.addfriend");
                                                mContext.sendBroadcast(addFriendIntent);
                                                Intent msgOperIntent = new Intent("com.android.qq.msgoper");
                                                mContext.sendBroadcast(msgOperIntent);
                                                playSound(1, 0);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
        bkThread.start();
    }

    static SoundPool sp;
    static HashMap<Integer, Integer> spMap;
    private static Context mContext = null;

    public static void InitSound() {
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        spMap = new HashMap<Integer, Integer>();
        spMap.put(1, sp.load(mContext, R.raw.dingding, 1));
    }

    public void playSound(int sound, int number) {
        if (Util.isnovoice == false) {
            AudioManager am;
            am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            float volumnRatio = volumnCurrent / audioMaxVolumn;
            sp.play(spMap.get(sound), volumnRatio, volumnRatio, 1, number, 1);
            ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
        }
    }

    private int getRandDelayTime() {
        int randDelayTime;
        Random random = new Random();
        randDelayTime = 30 + random.nextInt(30);
        return randDelayTime;
    }

    private void insertMessage(String zhuboid, String zhuboname, String zhubophoto, String word) {
        ChatMsgDao msgDao = new ChatMsgDao(mContext);
        SessionDao sessionDao = new SessionDao(mContext);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String curTime = sdf.format(new Date());

        Session session = new Session();
        session.setFrom(zhuboid);
        session.setTo(Util.userid);
        session.setNotReadCount("");
        session.setTime(curTime);
        session.setName(zhuboname);
        session.setHeadpic(zhubophoto);

        Msg msg = new Msg();
        msg.setToUser(Util.userid);
        msg.setFromUser(zhuboid);
        msg.setIsComing(0);
        msg.setContent(word);
        msg.setDate(curTime);
        msg.setIsReaded("0");
        msg.setType("chat_text");
        msgDao.insert(msg);

        session.setType("chat_text");
        session.setContent(word);
        if (sessionDao.isContent(zhuboid, Util.userid)) {
            sessionDao.updateSession(session);
            Log.v("PAOPAO", "update" + " " + session.getFrom() + "," + session.getTo());
        } else {
            sessionDao.insertSession(session);
            Log.v("PAOPAO", "insert");
        }
    }

    private String netRequest(String id) throws IOException {
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(Util.url + "/uiface/memberB01198?p0=A-user-search&p1=getrandommsgbyid&p2=" + id)
                .build();
        Call call = httpClient.newCall(request);
        Response response = call.execute();
        if (response.code() == 200) {
            return response.body().string();
        } else {
            response.close();
            return null;
        }
    }
}
