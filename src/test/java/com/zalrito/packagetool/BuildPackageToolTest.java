/*
 * End-to-end tests of BuildPackageTool, run as a child JVM whose working folder is a fresh
 * temporary directory. A setup that runs once per class makes a PKCS12 key with keytool and an
 * unsigned APK holding only a manifest with aapt, so both tools and the framework-res.apk path
 * must be present. Each test places app.apk, v2-signed with apksig or left unsigned, and a
 * channelList.txt under build-package-tool/Packages, then launches the tool's main. It checks the
 * copies made, the channel and ct values read back with ChannelReader and decrypted with AESUtil,
 * the v2 signature, or the lines printed for "command:" entries.
 */
package com.zalrito.packagetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.apksig.ApkSigner;
import com.android.apksig.ApkVerifier;
import com.zalrito.packagetool.utils.AESUtil;
import com.zalrito.packagetool.utils.inforeader.ChannelReader;
import com.zalrito.packagetool.utils.infowriter.ChannelWriter;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Map;

/** Runs the tool as a separate program in a working folder holding build-package-tool/Packages. */
public class BuildPackageToolTest {
    /**
     * ct values are encrypted and decrypted with this key, so the ct checks pass only if the tool
     * uses the same one.
     */
    private static final String AES_KEY = "YOUR_AES_KEY";
    /**
     * Marker that comes before each command's result in the tool's output, and result() returns
     * the text after it.
     */
    private static final String RESULT = "#----result----->   ";

    /**
     * The class-level folder holds the key store and the unsigned APK for all tests, and the
     * per-test work folder keeps each run's Packages apart.
     */
    @ClassRule
    public static TemporaryFolder keys = new TemporaryFolder();
    @Rule
    public TemporaryFolder work = new TemporaryFolder();

    private static PrivateKey key;
    private static X509Certificate cert;
    private static File unsigned;

    /** A key and certificate from keytool, and an unsigned APK holding just a manifest, from aapt. */
    @BeforeClass
    public static void makeKeyAndApk() throws Exception {
        File store = new File(keys.getRoot(), "test.p12");
        // A PKCS12 store with alias "test" and password "android", the same values used when the
        // key is loaded back below.
        exec(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.getPath(),
                "-storetype", "PKCS12", "-storepass", "android", "-alias", "test", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=test", "-validity", "1", "-noprompt");
        File manifest = new File(keys.getRoot(), "AndroidManifest.xml");
        // minSdkVersion 24 matches the minimum SDK given to the signer and to the verifier.
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.example.channel\"><uses-sdk android:minSdkVersion=\"24\"/></manifest>").getBytes());
        unsigned = new File(keys.getRoot(), "unsigned.apk");
        exec("aapt", "package", "-M", manifest.getPath(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", unsigned.getPath());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            ks.load(in, "android".toCharArray());
        }
        key = (PrivateKey) ks.getKey("test", "android".toCharArray());
        cert = (X509Certificate) ks.getCertificate("test");
    }

    private static void exec(String... command) throws Exception {
        // inheritIO sends the child's output to the test console, and any nonzero exit fails the
        // test.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    /** The small APK as app.apk in the Packages folder, v2-signed or left unsigned. */
    private File apk(boolean signed) throws Exception {
        File packages = new File(work.getRoot(), "build-package-tool/Packages");
        // mkdirs does nothing if run() already made the folder, and both use the same path.
        packages.mkdirs();
        File apk = new File(packages, "app.apk");
        if (!signed) {
            Files.copy(unsigned.toPath(), apk.toPath());
            return apk;
        }
        ApkSigner.SignerConfig signer = new ApkSigner.SignerConfig.Builder("test", key,
                Collections.singletonList(cert)).build();
        // Only v2 is enabled, so the signature lives in the APK Signing Block with no v1 files in
        // META-INF.
        new ApkSigner.Builder(Collections.singletonList(signer)).setInputApk(unsigned).setOutputApk(apk)
                .setV1SigningEnabled(false).setV2SigningEnabled(true).setV3SigningEnabled(false)
                .setMinSdkVersion(24).build().sign();
        return apk;
    }

    /** Writes channelList.txt and runs the tool's main; returns what it printed. */
    private String run(String... lines) throws Exception {
        File packages = new File(work.getRoot(), "build-package-tool/Packages");
        packages.mkdirs();
        // Lines are joined with "\n" and have no final newline.
        Files.write(new File(packages, "channelList.txt").toPath(), String.join("\n", lines).getBytes());
        // The classpath is where the tool's compiled class was loaded from, so the child runs the
        // same build as the test.
        String classes = new File(BuildPackageTool.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .getPath();
        // UTF-8 is set for stdout so the Chinese messages survive being read back as UTF-8.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
                "-Dstdout.encoding=UTF-8", "-cp", classes, BuildPackageTool.class.getName())
                .directory(work.getRoot()).redirectErrorStream(true).start();
        // The whole output is read before waitFor, so the child can't stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The output is the failure message, so a nonzero exit shows what the tool printed.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    private static String result(String out, String command) {
        for (String line : out.split("\n")) {
            // Only the first line beginning with the full command text and a space is used, and
            // null means no line matched.
            if (line.startsWith(command + " ")) {
                return line.substring(line.indexOf(RESULT) + RESULT.length());
            }
        }
        return null;
    }

    @Test
    public void channelLineWritesChannelAndCtIntoACopyThatStaysSigned() throws Exception {
        File apk = apk(true);
        // With the upper-case ".APK" extension, the copies are still expected in a folder named
        // "Big", after the base name.
        assertTrue(apk.renameTo(new File(apk.getParentFile(), "Big.APK"))); // the extension in upper case
        // The line gives channel, partner and marketing id, and only the channel and "9999" are
        // expected in the copy's name.
        run("Partner_64,partnerA,9999");
        File[] copies = new File(work.getRoot(), "build-package-tool/Packages/Big").listFiles();
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName().matches("Big_Partner_64_\\d{8}_9999\\.apk"));
        Map<String, String> map = ChannelReader.getMap(copies[0]);
        // The channel uses AESUtil's own channel decryption, while ct is decrypted with AES_KEY.
        assertEquals("Partner_64", AESUtil.decryptChannelByAES(map.get("channel")));
        assertEquals("{\"marketing_id\":\"9999\"}", AESUtil.decryptByAES(AES_KEY, map.get("ct")));
        // The copy must still verify under the v2 scheme after the channel data was written.
        assertTrue(new ApkVerifier.Builder(copies[0]).setMinCheckedPlatformVersion(24).build().verify()
                .isVerifiedUsingV2Scheme());
    }

    @Test
    public void showInfoPrintsTheDecryptedChannelAndCt() throws Exception {
        // The values are written straight in with ChannelWriter, so showInfo is tested apart from
        // the channel-line path.
        ChannelWriter.put(apk(true), AESUtil.encryptChannelByAES("Partner_64"),
                Collections.singletonMap("ct", AESUtil.encryptByAES(AES_KEY, "{\"marketing_id\":\"9999\"}")));
        String out = run("command:showInfo");
        assertTrue(out, out.contains("app.apk #---->加密信息:{ct="));
        assertTrue(out, out.contains("解密后:channel=Partner_64,ct={\"marketing_id\":\"9999\"}"));
    }

    @Test
    public void encryptCommandsRoundTripThroughDecryptCommands() throws Exception {
        // Two commands run in one go, and each result is found by its own full command line.
        String out = run("command:encryptChannel Partner_64", "command:encryptPartner partnerA");
        String channel = result(out, "command:encryptChannel Partner_64");
        String partner = result(out, "command:encryptPartner partnerA");
        // Thirty-two hex digits make 16 bytes.
        assertTrue(out, channel.matches("[0-9A-F]{32}") && partner.matches("[0-9A-F]{32}"));
        // A second run feeds the hex back through the decrypt commands, which must give the
        // original text.
        out = run("command:decryptChannel " + channel, "command:decryptPartner " + partner);
        assertEquals("Partner_64", result(out, "command:decryptChannel " + channel));
        assertEquals("partnerA", result(out, "command:decryptPartner " + partner));
    }

    @Test
    public void apkWithoutV2BlockGivesTheToolsMessage() throws Exception {
        apk(false);
        // run() still asserts exit code 0, so the tool must print this message and end normally
        // for an APK with no v2 block.
        String out = run("Partner_64");
        assertTrue(out, out.contains("原apk文件请使用gradle2.2以及以上版本SIGNATURE_SCHEME_V2方式签名打包再使用本工具!"));
    }
}
