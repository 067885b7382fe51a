/*
 * Keeps the coin balance in the file at Settings.coinPath. coinPlan either reads the file and adds
 * 20 coins when TimeManager allows, or creates the file with 100 coins; in both cases it mirrors
 * the result in Settings.coinNum and Settings.coinFileExists.
 */
package com.dalvetro.smartjimmy.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class CoinManager {

    //对接金币系统
    public void coinPlan(Context context){
        CoinManager.checkSdCard(context);  //确保存储卡上的目录存在
        SDCardUtils utils = new SDCardUtils();
        boolean isExists = utils.FileIsExists(context, Settings.coinPath);  //返回是否存在
        if(isExists) {//文件存在,读取
            Settings.coinFileExists=true;
            Settings.coinNum = readCoinFile(context);
            //读取时间文件是否加币
            TimeManager timeManager = new TimeManager();
            // With a bonus, e.g. 130 coins becomes 150, which is written back, and the 20-coin
            // popup flag is set.
            if(timeManager.isAddCoin(context)){
                Settings.coinNum+=20;
                createCoinFile(Settings.coinNum);
                Settings.isShowDayPop=true;  //显示20个金币的弹窗
            }
        }else {//文件不存在,创建
            // On first run the file is created with 100 coins, and Settings takes that value
            // without reading the file back.
            createCoinFile(100);
            Settings.coinFileExists=true;
            Settings.coinNum=100;
        }
    }

    /**
     * 创建文件
     */
    public void createCoinFile(int money){
        LogUtils.i("ADGN","创建(修改)金币文件");
        Int2Byte int2Byte = new Int2Byte();
        // The balance is written as the bytes Int2Byte produces and read back with Byte2Int from
        // offset 0, so both must use the same layout.
        byte[] bBuf  = int2Byte.intToBytes(money);
        SDCardUtils utils = new SDCardUtils();
        File theDir = new File(Settings.coinPath);   //路径+文件名
        utils.writeFile(bBuf, theDir);
    }


    /**
     * 读取coinfile
     * @param context
     * @return
     */
    int readCoinFile(Context context){
        LogUtils.i("ADGN", "读取金币文件");
        File theDir = new File(Settings.coinPath);
        SDCardUtils utils = new SDCardUtils();
        byte[] bBuf  = utils.readFile(theDir);
        Byte2Int byte2Int = new Byte2Int();
        int content = byte2Int.bytesToInt(bBuf, 0);
        return content;
    }


    /**
     * 判断SD卡位置是否创建存储的路径
     */
    public static void checkSdCard(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Creates Settings.recordingPath, not the coin file's folder; mkdir makes only the
            // last directory and fails if its parent is missing.
            File file = new File(Settings.recordingPath);
            if (!file.isDirectory()) {
                file.mkdir();
            }
        } else {
            Toast.makeText(context, "sdcard error!", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
