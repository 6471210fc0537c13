/*
 * Speaks Chinese text through Android TextToSpeech with one shared instance. The engine is created
 * on the first getInstance call. Its language is set once initialization succeeds, and a toast is
 * shown if Chinese data is missing or unsupported.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.base.AppParams;

import java.util.Locale;

public class VoiceUtil {

    private TextToSpeech mTextToSpeech ;

    private VoiceUtil(){

         mTextToSpeech = new TextToSpeech(AppParams.context, new TextToSpeech.OnInitListener() {
             @Override
             public void onInit(int status) {
                 if (status == TextToSpeech.SUCCESS) {
                     int result = mTextToSpeech.setLanguage(Locale.CHINESE);
                     if (result == TextToSpeech.LANG_MISSING_DATA
                             || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                         Toast.makeText(AppParams.context,"初始化语音控件失败",Toast.LENGTH_SHORT).show();
                     }else{
                         mTextToSpeech.setLanguage(Locale.CHINESE);
                     }
                 }
             }
         });
    }

    public  void playSound(String text) {
        // A call made while speech is still playing is dropped, not queued; otherwise QUEUE_FLUSH
        // discards anything pending and speaks the new text.
        if (mTextToSpeech.isSpeaking()) {
            return;
        }
        mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }


    private static class InstanceHolder{
        private static VoiceUtil instance = new VoiceUtil();
    }

    public static VoiceUtil getInstance(){
        return InstanceHolder.instance;
    }
}
