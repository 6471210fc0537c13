/*
 * Shows a non-cancelable, untitled dialog with a transparent window that draws a QR code for a
 * given string. show() creates the fragment, stores the content in a field and adds the fragment
 * without a container. onCreateView inflates the layout, wires the close button and renders the
 * content into a square bitmap 300dp on a side. The content is written to the saved state in
 * onSaveInstanceState. When the fragment is recreated with an empty field, onCreateView reads the
 * content back from that state under the same "qrContent" key.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

public class ReceiveMoneyQrDialog extends DialogFragment {

    private ImageView qrImageView;
    private String qrContent;
    private View closeButton;

    /**
     * The content is kept in a field and the saved state, not in the fragment arguments, so it
     * must be set before onCreateView first runs.
     */
    public static void show(FragmentActivity activity, String content) {
        ReceiveMoneyQrDialog fragment = new ReceiveMoneyQrDialog();
        fragment.setQrContent(content);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The fragment is added with an empty tag and no container, so it shows only as a dialog.
        // commitAllowingStateLoss lets the call go through even after the activity has saved its
        // state.
        transaction.add(fragment, "").commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content view is set, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if(window != null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses and outside touches do not dismiss the dialog; only the close button does.
        setCancelable(false);

        View root = inflater.inflate(R.layout.receive_money_qr_code, container);
        qrImageView = root.findViewById(R.id.receive_money_qr_image);
        closeButton = root.findViewById(R.id.receive_money_qr_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReceiveMoneyQrDialog.this.dismissAllowingStateLoss();
            }
        });

        // The same pixel size is used for width and height, so the bitmap is square.
        int dimension = ResourceUtil.dp2px(300);
        // A recreated fragment is a new instance whose field was never set, so the content comes
        // from the saved bundle instead. The saved value is used only when the field is still
        // null.
        if (qrContent == null && savedInstanceState != null) {
            qrContent = savedInstanceState.getString("qrContent");
        }
        Bitmap bitmap = PackageUtil.createQrCodeBitmap(qrContent, dimension, dimension, true, null);
        qrImageView.setImageBitmap(bitmap);

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreateView.
        outState.putString("qrContent", qrContent);
    }

    public void setQrContent(String qrContent) {
        this.qrContent = qrContent;
    }
}
