// Placeholder for the support library's FragmentActivity (the app uses AndroidX): glide 3.7.0's Glide.with overloads name it, so it must exist to compile and link.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
