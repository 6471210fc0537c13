/*
 * Command-line tool that works on the build-package-tool/Packages folder, driven by the lines of
 * channelList.txt. main creates the folder, then checkCommand runs each "command:" line. If even
 * one such line exists, packaging is skipped for the whole run. Otherwise, handleChannelList runs
 * once per .apk found. For each line, it encrypts the channel and an optional marketing id.
 * generateApk then copies the APK into a subfolder named after it and writes those values with
 * ChannelWriter. The list file is read again on each pass and is created empty if it is missing.
 */
package com.zalrito.packagetool;

import com.zalrito.packagetool.utils.AESUtil;
import com.zalrito.packagetool.utils.inforeader.ChannelReader;
import com.zalrito.packagetool.utils.inforeader.SignatureNotFoundException;
import com.zalrito.packagetool.utils.infowriter.ChannelWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 命令: encryptChannel，decryptChannel，encryptPartner，decryptPartner，showInfo
 */
public class BuildPackageTool {
    private static final String COMMAND_HEAD = "command:";// 命令前缀
    private static final String DIR = "build-package-tool" + File.separator + "Packages";
    /**
     * Key for the partner ("ct") values in encryptPartner, decryptPartner, showInfo and
     * handleChannelList. Changing it leaves ct values written earlier unreadable by this tool.
     */
    private static final String AES_KEY = "YOUR_AES_KEY";

    public static void main(String[] args) throws Exception {
        long startTime = System.currentTimeMillis();
        File file = new File(DIR);
        // 路径不存在的话创建它
        if (!file.exists()) {
            file.mkdirs();
        }
        // A list that mixes commands and channel lines is treated as commands only. Its channel
        // lines are ignored in that run.
        if (checkCommand(file)) {
            return;
        }
        File[] apks = getApks(file);// 获取需要打包的apk
        if (apks.length == 0) { // 找不到需要打包的原文件 提醒并退出
            log("没找到要打包的原文件,请将要打包的原文件放在:" + DIR + "目录下");
            return;
        }
        for (int i = 0; i < apks.length; i++) {
            File apk = apks[i];
            log("");
            log("---->" + apk.getName() + "<----");
            // Every APK gets the whole channel list, so 2 APKs and 3 channel lines give 6 output
            // files.
            handleChannelList(apk);// 处理新的渠道号列表
        }
        log("");
        // Elapsed milliseconds divided by 1000f, so 2500 ms prints 2.5.
        log("共耗时:" + ((System.currentTimeMillis() - startTime) / 1000f) + "秒");
    }

    private static File[] getApks(File file) {
        return file.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name != null && name.toLowerCase().endsWith(".apk");
            }
        });
    }

    /**
     * 处理特殊指令
     */
    private static boolean checkCommand(File file) {
        ArrayList<String> channelList = readChannelListFile();
        // readChannelListFile never returns null. An empty or newly created file gives size 0,
        // which logs this hint and returns false, so main goes on to packaging and
        // handleChannelList logs the hint again.
        if (channelList == null || channelList.size() == 0) {
            log("Error->请在Packages/channelList.txt文件里填入渠道信息或命令");
            return false;
        }

        boolean isCommand = false;
        for (int i = 0; i < channelList.size(); i++) { // 循环处理打包渠道列表
            String info = channelList.get(i); // Partner_64,partnerA,9999 或者
            // showInfo
            if (info == null || info.length() == 0) {
                continue;
            }
            if (info.startsWith(COMMAND_HEAD)) {
                isCommand = true;
                // Splits on single spaces: "command:encryptChannel abc" gives
                // ["command:encryptChannel", "abc"]. Only split[1] is used, so an argument is cut
                // at its first space.
                String[] split = info.split(" "); // command:encryptChannel phuadwi
                String commandHead = split[0]; // command:encryptChannel
                // Drops the 8-character "command:" prefix, leaving the command name.
                String command = commandHead.substring(COMMAND_HEAD.length()); // encryptChannel
                String result = info + "    #----result----->   ";

                // showInfo ignores any argument and reports the stored map of each APK in the
                // folder.
                if ("showInfo".equals(command)) {
                    File[] apks = getApks(file);// 获取需要打包的apk
                    if (apks.length == 0) { // 找不到原文件 提醒并退出
                        result += ("没找到要查询的apk文件,请将要查询的apk包放在:" + DIR + "目录下");
                    }
                    String showInfo = "";
                    for (int j = 0; j < apks.length; j++) {
                        File apk = apks[j];
                        showInfo += apk.getName() + " #---->加密信息:";
                        // generateApk stores the channel under "channel", encrypted by
                        // encryptChannelByAES, and the marketing JSON under "ct", encrypted with
                        // AES_KEY. Each is decrypted here by the matching method.
                        Map<String, String> map = ChannelReader.getMap(apk);
                        if (map != null && map.size() > 0) {
                            String channel = map.get("channel");
                            String partner = map.get("ct");
                            String authInfo = "";
                            if (channel != null && channel.length() > 0) {
                                String unchannel = AESUtil.decryptChannelByAES(channel);
                                authInfo = (authInfo + " 解密后:channel=" + unchannel);
                            }
                            if (partner != null && partner.length() > 0) {
                                String unpartner = AESUtil.decryptByAES(AES_KEY, partner);
                                // With no channel entry, authInfo starts directly with ",ct=".
                                authInfo = (authInfo + ",ct=" + unpartner);
                            }
                            showInfo += (map.toString() + authInfo + "\n");
                        } else {
                            showInfo += ("未写入任何信息" + "\n");
                        }
                    }
                    result += ("\n" + showInfo);
                } else {
                    // A command without an argument logs only the echoed line. An unknown command
                    // with an argument logs the "not supported" text.
                    if (split.length > 1) {
                        String argument = split[1];
                        if ("encryptChannel".equals(command)) {
                            result += AESUtil.encryptChannelByAES(argument);
                        } else if ("decryptChannel".equals(command)) {
                            result += AESUtil.decryptChannelByAES(argument);
                        } else if ("encryptPartner".equals(command)) {
                            result += AESUtil.encryptByAES(AES_KEY, argument);
                        } else if ("decryptPartner".equals(command)) {
                            result += AESUtil.decryptByAES(AES_KEY, argument);
                        } else {
                            result += "暂不支持该命令";
                        }
                    }
                }

                log(result);
            }
        }
        return isCommand;
    }

    private static void log(String msg) {
        System.out.println(msg);
    }

    private static void handleChannelList(File apk) {
        ArrayList<String> channelList = readChannelListFile();
        if (channelList == null || channelList.size() == 0) {
            log("Error->请在Packages/channelList.txt文件里填入渠道信息或命令");
            return;
        }
        for (int i = 0; i < channelList.size(); i++) { // 循环处理打包渠道列表
            String info = channelList.get(i); // Partner_64,partnerA,9999 或者 showInfo
            if (info == null || info.length() == 0) {
                continue;
            }
            // "Partner_64,partnerA,9999" gives channel and partnerID "Partner_64". The middle
            // field is never read. A line without commas becomes a channel with no partner data.
            String[] split = info.split(","); // new String[] { Partner_64,partnerA,9999 }
            String channel = split[0]; // Partner_64
            String partnerID = split[0];// partnerID用来文件命名时标示渠道 与channel相同
            String partner = null; // Base64码
            StringBuilder msg = new StringBuilder();
            msg.append("正在处理:(" + channel);
            String bps = "";
            // Only lines with exactly three fields carry a marketing id. Lines with one, two or
            // four or more fields get no partner and an empty bps.
            if (split.length == 3) {
                bps = split[2]; // 9999
                // bps 9999 gives {"marketing_id":"9999"}. Its AES_KEY ciphertext becomes the ct
                // value written into the APK.
                String jsonInfo = "{\"" + "marketing_id" + "\":" + "\"" + bps + "\"}"; // {"marketing_id":"9999"}
                msg.append("," + jsonInfo);
                partner = AESUtil.encryptByAES(AES_KEY, jsonInfo);
            }
            msg.append(")");
            if (partner != null && partner.length() > 0) {
                msg.append(partner);
            }
            String encryptedChannel = AESUtil.encryptChannelByAES(channel);
            log(msg.toString());
            // bps goes in as the file-name suffix, so outputs for the same channel on the same day
            // differ only by marketing id.
            generateApk(apk, partnerID, encryptedChannel, partner, bps);
        }
    }

    private static ArrayList<String> readChannelListFile() {
        ArrayList<String> infos = new ArrayList<String>();
        File f = new File(DIR, "channelList.txt");
        // Creates an empty file so the user has a place to fill in. The read below then yields an
        // empty list.
        if (!f.exists()) // 找不到新渠道号列表就主动建个
        {
            try {
                f.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both readers are closed by try-with-resources. A read error is printed, and the lines
        // read before it are still returned.
        try (FileReader reader = new FileReader(f);
                BufferedReader bufferedReader = new BufferedReader(reader)) {
            String str = null;
            while ((str = bufferedReader.readLine()) != null) // 逐行读取渠道列表文件内容
            {
                infos.add(str);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return infos;
    }

    private static void generateApk(File apk, String partnerID, String channel, String partner, String info) {
        String apkName = apk.getName();
        // getApks only passes names ending in .apk in any case, so the index is found. "app.APK"
        // gives "app", and the first ".apk" wins, so "a.apk.apk" gives "a".
        String apkName2 = apkName.substring(0, apkName.toLowerCase().indexOf(".apk"));
        File parentFile = new File(DIR + File.separator + apkName2);
        if (!parentFile.exists() || !parentFile.isDirectory()) {
            parentFile.mkdirs();
        }
        String infoStr = info;
        // An empty info leaves no suffix. "9999" becomes "_9999", giving for example
        // Packages/app/app_Partner_64_<yyyyMMdd>_9999.apk.
        if (info != null && !"".equals(info)) {
            infoStr = "_" + info;
        }
        File channelApk = new File(parentFile + File.separator + apkName2 + "_" + partnerID + "_" + getCurrentDate()
                + infoStr + ".apk");
        // Re-running on the same day with the same channel and id deletes the earlier output
        // before copying.
        if (channelApk.exists() && channelApk.isFile()) {
            channelApk.delete();
        }
        copyFile(apk.getPath(), channelApk.getPath());
        try {
            // With a partner, ct is written as an extra entry next to the channel. Otherwise, only
            // the channel is written.
            if (partner != null && partner.length() > 0) {
                Map<String, String> map = new HashMap<>();
                map.put("ct", partner);
                ChannelWriter.put(channelApk, channel, map);// 写入参数
            } else {
                ChannelWriter.put(channelApk, channel);// 写入渠道号
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SignatureNotFoundException e) {
            log("原apk文件请使用gradle2.2以及以上版本SIGNATURE_SCHEME_V2方式签名打包再使用本工具!");
        }
    }

    private static void copyFile(String formPath, String toPath) {
        try {
            // 新建文件输入流
            File fileFrom = new File(formPath);
            // When the source file does not exist, nothing is copied and no output file is
            // created.
            if (fileFrom.exists()) {
                InputStream inStream = new FileInputStream(formPath);
                FileOutputStream outStream = new FileOutputStream(toPath);

                int byteread = 0; // 读取的字节数
                // Copies in 1444-byte chunks. Writing only byteread bytes keeps the last partial
                // chunk exactly as long as the data.
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, byteread);
                }
                inStream.close();
                outStream.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    private static String getCurrentDate() {
        // The local-clock date in yyyyMMdd form is part of each output name, so runs on different
        // days never overwrite each other.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(new Date());
    }
}
