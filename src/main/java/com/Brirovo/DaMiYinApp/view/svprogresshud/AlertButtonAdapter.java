/*
 * Feeds a list of button labels to an AdapterView, one row per label, inflated from the
 * alert-button layout. getView reuses a recycled row when one is passed in and reads its
 * ViewHolder from the view tag. Otherwise it inflates a new row and stores a fresh holder in the
 * tag. The holder then sets the label and colours it with the destructive colour when the label is
 * in the destructive list, and with the ordinary colour otherwise.
 */
package com.Brirovo.DaMiYinApp.view.svprogresshud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;

import java.util.List;

public class AlertButtonAdapter extends BaseAdapter {

    private List<String> mDatas;
    /**
     * Labels compared by equality to pick the destructive colour. It may be null, and then every
     * button uses the ordinary colour.
     */
    private List<String> destructiveButtons;

    public AlertButtonAdapter(List<String> datas, List<String> destructiveList) {
        mDatas = datas;
        destructiveButtons = destructiveList;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String value = mDatas.get(position);

        ViewHolder holder = null;
        // A null convertView means there is no row to recycle. The tag set here is what the else
        // branch casts back, so every row must be created through this path.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alertbutton, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(parent.getContext(), value, position);
        return convertView;
    }

    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    class ViewHolder {
        private TextView alertText;

        public ViewHolder(View view) {
            alertText = (TextView) view.findViewById(R.id.tvAlert);
        }

        public void bind(Context context, String text, int position) {
            alertText.setText(text);

            // Matching is by label text, so two buttons with the same label both take the
            // destructive colour when that label is listed.
            if(destructiveButtons != null && destructiveButtons.contains(text))
                alertText.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_destructive));
            else
                alertText.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_others));
        }
    }
}
