/*
 * Static helpers that change a TextView's typeface style and underline paint flags, throttle
 * clicks through a shared timestamp, and simulate a tap on an EditText.
 */
package com.Brirovo.DaMiYinApp.util.common;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.ClickUtil;

public class TextViewUtil {

  public static void setBold(@NonNull TextView textView, boolean b) {
    textView.setTypeface(textView.getTypeface(), (b) ? Typeface.BOLD : Typeface.NORMAL);
  }

  public static void setUnderline(@NonNull TextView textView) {
    textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
  }

  public static void removeUnderline(@NonNull TextView textView) {
    textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
  }

  /**
   * A click 500 ms or less after the last accepted one counts as a double and does not move the
   * timestamp. With an accepted click at 1000, a click at 1300 returns true, and one at 1600
   * returns false and becomes the new reference.
   */
  public static boolean isDoubleClick() {
    long currentTime = System.currentTimeMillis();
    if ((currentTime - ClickUtil.lastClickTime) > 500) {
      ClickUtil.lastClickTime = currentTime;
      return false;
    } else {
      return true;
    }
  }

  public static void setAntiAliasedUnderline(@NonNull TextView textView) {
    TextPaint textPaint = textView.getPaint();
    // setFlags replaces every paint flag with these two, unlike setUnderline, which adds to the
    // existing flags.
    textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
  }

  public static void setUnderlined(@NonNull TextView textView, boolean b) {
    if (b) {
      setAntiAliasedUnderline(textView);
    } else {
      removeUnderline(textView);
    }
  }

  public static void tapEditText(EditText editText) {
    dispatchTap(editText, editText.getX() + 1, editText.getY() + 1);
  }

  private static void dispatchTap(View view, float x, float y) {
    long downTime = SystemClock.uptimeMillis();
    // Both events share one timestamp, so the pair is an instant tap; they come from the
    // MotionEvent pool and are recycled after dispatch.
    final MotionEvent motionEventDown = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
    final MotionEvent motionEventUp = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, x, y, 0);
    view.dispatchTouchEvent(motionEventDown);
    view.dispatchTouchEvent(motionEventUp);
    motionEventUp.recycle();
    motionEventDown.recycle();
  }
}
