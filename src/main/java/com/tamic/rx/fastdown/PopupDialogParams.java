/*
 * Gathers everything needed to show a popup dialog into public, mutable fields with no logic of
 * their own: title and message, list items with single or multiple choice state, button texts and
 * listeners, icons, view references and flags. The three nested interfaces are the callbacks for
 * checkbox, list item and dismiss events.
 */
package com.tamic.rx.fastdown;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

public class PopupDialogParams {

    public interface OnCheckBoxClickListener {
        void onClick(int index, boolean isMultiChecked);
    }

    public interface OnListClickListener {
        void onClick(int index);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public CharSequence mTitle;

    public CharSequence mMessage;

    // List items
    public CharSequence[] mItems;

    // Whether multi-select list items need to be selected
    public boolean[] mCheckedItems;

    // The default selection, the default is -1
    public int mCheckedItem = -1;

    public boolean isMultiChoice = false;

    public boolean isSingleChoice = false;

    public boolean isItemWithIcon = false;

    public OnCheckBoxClickListener onCheckboxClickListener;

    public OnListClickListener onListClickListener;

    public CharSequence mPositiveBtnTxt;

    public DialogInterface.OnClickListener mPositiveBtnListener;

    public CharSequence mNegativeBtnTxt;

    public DialogInterface.OnClickListener mNegativeBtnListener;

    public OnDismissListener onDismissListener;

    public CharSequence mEndMessage;

    /**
     * Defaults to true, as does isUseDefaultDialog below; the other boolean flags start false.
     */
    public boolean isCancelable = true;

    public boolean isUseDefaultDialog = true;

    //List items correspond to the resource id
    public HashMap<String, Integer> mIconMap;

    public int[] iconIdList;

    public View mModelContentView;

    public View mModelBackView;

    public TextView mModelTitle;

    /**
     * Declared with C-style brackets, which Java treats the same as TextView[] and Button[].
     */
    public TextView mModelTexts[];

    public Button mModelBtns[];

    public View mModelLine;

    public String mCheckItemText;

    public DialogInterface.OnKeyListener mOnKeyListener;

    public View mTitleBg;

    public View.OnClickListener mCheckListener;

    public int mTextHeight;

    public int mPositiveBtnStyle = 1;

    public boolean mIsChecked;

}
