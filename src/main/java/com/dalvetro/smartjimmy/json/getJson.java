/*
 * Loads animation JSON text from the app's assets. getJson reads one named file. getRSPJson plays
 * a round of rock-paper-scissors: it picks the opponent's hand at random with weights kept in
 * static MyData fields, records both choices and the coin change there, and returns the text of
 * three asset files joined end to end: a prefix, the hand animation and a result file.
 */
package com.dalvetro.smartjimmy.json;

import android.content.Context;
import android.util.Log;

import com.dalvetro.smartjimmy.utils.MyData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

public class getJson {
    public String getJson(Context context, String _fileName) {
        // Builds an asset path, e.g. "dance" becomes "animationJson/dance.json"; lines are
        // appended without their line breaks, and on IOException whatever was read so far,
        // possibly "", is returned.
        final String fileName = "animationJson/" + _fileName + ".json";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    /**
     * Codes are 1 scissor, 2 rock, 3 paper, as set in userSelectGuess by each branch; any other
     * _fileName leaves MyData unchanged and the two later file names empty.
     */
    public String getRSPJson(Context context, String _fileName) {
        // The prefix asset is read first; its name depends on MyData.isCN.
        String benwenfileName = "animationJson/rspRedayEn.json";
        if (MyData.isCN) {
            benwenfileName = "animationJson/rspRedayEN.json";
        }
        String myFileName = "";
        String resultName = "";
        // Bands are ordered per branch so that, in all three, the rspBalance band ties, the
        // rspLost band leads to the *_win files with rspCoin −10, and the rspWin band leads to the
        // *_lost files with +10; each weight is that outcome's percentage when the three add up to
        // 100.
        if ("scissor".equals(_fileName)) {
            MyData.userSelectGuess = 1;
            Random random = new Random();
            // nextInt(100) gives 0 to 99, split into consecutive bands. With rspBalance 40 and
            // rspLost 30, 0–39 picks 1, 40–69 picks 2 and 70–99 picks 3; the last band takes
            // whatever is left and is empty if the first two already reach 100.
            int i = random.nextInt(100);
            Log.i("ADGN", i + "随机数");
            if (i < MyData.rspBalance) {
                MyData.JimmySelectGuess = 1;
            } else if (i >= MyData.rspBalance && i < (MyData.rspBalance + MyData.rspLost)) {
                MyData.JimmySelectGuess = 2;
            } else {
                MyData.JimmySelectGuess = 3;
            }
            // sub = user − Jimmy; with these codes, 1 or −2 means the user's hand beats Jimmy's,
            // −1 or 2 means it loses, and 0 is a tie. For example, user 1 and Jimmy 2 give −1, so
            // the branch picks rock_win.json and sets rspCoin to −10.
            int sub = MyData.userSelectGuess - MyData.JimmySelectGuess;
            Log.i("ADGN", "差 = " + sub);
            if (sub == 1 || sub == -2) {//皮球输
                myFileName = "animationJson/paper_lost.json";
                resultName = "animationJson/rspLost.json";
                MyData.rspCoin = 10;
            } else if (sub == -1 || sub == 2) {//石头赢
                myFileName = "animationJson/rock_win.json";
                resultName = "animationJson/rspWin.json";
                MyData.rspCoin = -10;
            } else {                    //平局
                myFileName = "animationJson/scissor_balance.json";
                resultName = "";
                MyData.rspCoin = 0;
            }
        } else if ("rock".equals(_fileName)) {
            MyData.userSelectGuess = 2;
            Random random = new Random();
            int i = random.nextInt(100);
            Log.i("ADGN", i + "随机数");
            if (i < MyData.rspWin) {
                MyData.JimmySelectGuess = 1;
            } else if (i >= MyData.rspWin && i < (MyData.rspWin + MyData.rspBalance)) {
                MyData.JimmySelectGuess = 2;
            } else {
                MyData.JimmySelectGuess = 3;
            }
            int sub = MyData.userSelectGuess - MyData.JimmySelectGuess;
            Log.i("ADGN", "差 = " + sub);
            if (sub == 1 || sub == -2) {//剪刀输
                myFileName = "animationJson/scissor_lost.json";
                resultName = "animationJson/rspLost.json";
                MyData.rspCoin = 10;
            } else if (sub == -1 || sub == 2) {    //皮球赢
                myFileName = "animationJson/paper_win.json";
                resultName = "animationJson/rspWin.json";
                MyData.rspCoin = -10;
            } else {                    //平局
                myFileName = "animationJson/rock_balance.json";
                resultName = "";
                MyData.rspCoin = 0;
            }
        } else if ("paper".equals(_fileName)) {
            MyData.userSelectGuess = 3;
            Random random = new Random();
            int i = random.nextInt(100);
            Log.i("ADGN", i + "随机数");
            if (i < MyData.rspLost) {
                MyData.JimmySelectGuess = 1;
            } else if (i >= MyData.rspLost && i < (MyData.rspLost + MyData.rspWin)) {
                MyData.JimmySelectGuess = 2;
            } else {
                MyData.JimmySelectGuess = 3;
            }
            int sub = MyData.userSelectGuess - MyData.JimmySelectGuess;
            Log.i("ADGN", "差 = " + sub);
            if (sub == 1 || sub == -2) {//石头输
                myFileName = "animationJson/rock_lost.json";
                resultName = "animationJson/rspLost.json";
                MyData.rspCoin = 10;
            } else if (sub == -1 || sub == 2) {    //剪刀赢
                myFileName = "animationJson/scissor_win.json";
                resultName = "animationJson/rspWin.json";
                MyData.rspCoin = -10;
            } else {                    //平局
                myFileName = "animationJson/paper_balance.json";
                resultName = "";
                MyData.rspCoin = 0;
            }
        }
        // All three files append into one builder with no separator, giving prefix, animation and
        // result in that order; each read has its own catch, so a failure in one still lets the
        // others load.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(benwenfileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(myFileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(resultName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
