/*
 * Sets up a swipe-menu list in which each row reveals one delete action, and reads the stored card
 * set from the "config" preferences under the "back_card" key.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ChooseBankCardAdapter;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.HashSet;
import java.util.Set;

public class ChooseBankCardActivity extends Activity implements View.OnClickListener{

    private SwipeMenuListView cardListView;


    /**
     * Holds this instance for use as the Context in preference and adapter calls.
     */
    private ChooseBankCardActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        activity = this;
        initView();
    }

    private void initView(){
        cardListView = (SwipeMenuListView)findViewById(R.id.swipe_listView);
        loadBankCards();
        // The creator builds the menu for each row: a single item of width 300 with a red
        // background and the delete string as its title.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color
                        .rgb(0xF9, 0x3F, 0x25)));
                // set item width
                openItem.setWidth(300);
                openItem.setTitle(R.string.shanchu);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        cardListView.setMenuCreator(creator);
    }

    private void loadBankCards(){
        // The empty set is the result when nothing is stored under "back_card".
        Set<String> backCard = new HashSet<>();
        SharedPreferences sp = activity.getSharedPreferences("config", MODE_PRIVATE);
        backCard = sp.getStringSet("back_card", backCard);
        ChooseBankCardAdapter bankCardAdapter = new ChooseBankCardAdapter(activity,backCard);
    }


    @Override
    public void onClick(View v) {

    }
}
