// Placeholder for the support library's Fragment (the app uses AndroidX): glide 3.7.0's Glide.with overloads name it, so it must exist to compile and link.
package android.support.v4.app;

public class Fragment {
}
