/*
 * A minimal screen on top of MyBaseActivity: it supplies the activity_cs layout id, leaves data
 * setup empty and adds nothing to creation beyond the base class.
 */
package com.ellano.wallpaperfemale.ui.activity;

import android.os.Bundle;

import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.ui.base.MyBaseActivity;

public class CsActivity extends MyBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cs;
    }

    @Override
    public void initData() {

    }


}
