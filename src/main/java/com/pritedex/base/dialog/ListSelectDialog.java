/*
 * A bottom sheet that shows strings in a PickerView. setItems loads the list and starts at index
 * 0, and each scroll reports an index that is kept in selectedIndex. Cancel only dismisses;
 * Confirm dismisses and hands selectedIndex to the listener from setOnItemSelectListener, which
 * must be set before Confirm is tapped because it is called directly.
 */
package com.pritedex.base.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.pritedex.base.R;
import com.pritedex.base.listener.OnItemSelectListener;
import com.pritedex.base.listener.OnSelectListener;
import com.pritedex.base.widget.PickerView;

import java.util.Arrays;
import java.util.List;

/**
 * 底部单选列表：滚动选择，点“确定”时回调所选的下标
 */
public class ListSelectDialog extends BaseDialog {
    private PickerView pickerView;
    private OnItemSelectListener onItemSelectListener;
    /**
     * Last index the picker reported; the picker keeps its position between shows.
     */
    private int selectedIndex;

    /**
     * The dialog is built here, because callers set the items and show it without create().
     */
    public ListSelectDialog(Activity activity) {
        super(activity);
        initDialog(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, 0);
    }

    @Override
    protected void initView(View rootView) {
        pickerView = (PickerView) rootView.findViewById(R.id.dialog_list_select_picker);
        pickerView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int index) {
                // Only the picker's callback changes selectedIndex; Confirm reads the stored value
                // and does not ask the picker.
                selectedIndex = index;
            }
        });
        rootView.findViewById(R.id.dialog_list_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.dialog_list_select_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed before the listener receives the index.
                onItemSelectListener.onItemSelect(selectedIndex);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_list_select;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public void setItems(String[] items) {
        setItems(Arrays.asList(items));
    }

    /**
     * Starts the selection at the first item.
     */
    public void setItems(List<String> items) {
        // Resetting here means a Confirm with no scroll reports 0, not an index left from the
        // previous list that could be past the end of the new one.
        selectedIndex = 0;
        pickerView.setData(items, 0);
    }
}
