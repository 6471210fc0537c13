package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.imageio.ImageIO;

/**
 * Server stand-in: 证件识别 (util/pro/OcrRecognizer) of the picture posted as {@code image}. The card's text is read
 * from a QR code in the picture (zxing): a JSON object of the card's fields, answered in the shapes OcrServerResult
 * (ID card), OcrCompanyInfoResult (business licence) and OcrBankCardInfoResult (bank card) parse. A picture with no
 * readable code, or whose code lacks the fields of that side or card, is refused.
 */
public class OcrActs implements Server.Acts {

    private static final String FAILED = "证件识别失败，请上传清晰的证件照片";

    @Override
    public void register(Server server) {
        server.on("user", "ocr_idcard_face", r -> fields(Reply.ok("").with("success", true), read(r, FAILED, "name", "num")));
        server.on("user", "ocr_idcard_back", r -> fields(Reply.ok("").with("success", true), read(r, FAILED, "end_date")));
        server.on("user", "ocr_business_license", r -> fields(Reply.ok("").with("success", true), read(r, FAILED, "name", "reg_num")));
        server.on("user", "ocr_bank_card", r -> {
            JsonObject card = read(r, "银行卡识别失败", "number");
            JsonObject data = new JsonObject();
            data.add("number", card.get("number"));
            return Reply.ok("", data).with("ret", "200").with("msg", "");
        });
    }

    private static Reply fields(Reply reply, JsonObject card) {
        for (Entry<String, JsonElement> field : card.entrySet()) reply.with(field.getKey(), field.getValue());
        return reply;
    }

    /** The fields in the picture's QR code; refused (also as {@code msg}, which the bank card result shows) without them. */
    private static JsonObject read(Request r, String failed, String... needed) {
        r.needUser();
        Request.Upload picture = r.file("image");
        if (picture == null || picture.bytes.length == 0) throw new Reply.Refusal(Reply.fail("请上传证件照片").with("msg", "请上传证件照片"));
        JsonObject card = null;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture.bytes));
            if (image != null) {
                int w = image.getWidth(), h = image.getHeight();
                RGBLuminanceSource source = new RGBLuminanceSource(w, h, image.getRGB(0, 0, w, h, null, 0, w));
                Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
                hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
                JsonElement text = JsonParser.parseString(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText());
                if (text.isJsonObject()) card = text.getAsJsonObject();
            }
        } catch (IOException | ReaderException | JsonParseException e) {
            // no readable code
        }
        for (String field : needed) {
            if (Store.text(card, field).isEmpty()) throw new Reply.Refusal(Reply.fail(failed).with("msg", failed));
        }
        return card;
    }
}
