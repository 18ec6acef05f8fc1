package com.beldarex.tuiwo.classroot.interface4;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private String getStackInfo(Throwable e) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        String result = writer.toString();
        printWriter.close();
        try {
            writer.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    private synchronized void sendToLog(Thread t, Throwable ex) {
        LogDetect.DataType dt = LogDetect.setDataType(LogDetect.DataType.exceptionType);
        LogDetect.sendcrash("Product Model: " + android.os.Build.MODEL
                + "," + android.os.Build.VERSION.SDK
                + "," + android.os.Build.VERSION.RELEASE
                + "--apkCrashLog(" + LogDetect.getRunningAppProcessInfo() + "): "
                , getStackInfo(ex));
        //记录完了要记得把类型改过来
        LogDetect.setDataType(dt);
        LogDetect.close();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        sendToLog(t, e);
    }
}
