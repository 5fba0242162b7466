/*
 * Compound row that shows a fixed description on the left and a changeable value on the right. The
 * two-argument constructor reads both texts from XML attributes, then inflates the row layout into
 * itself and fills the two text views. setRightValue later replaces only the right-hand text.
 */
package cn.brivitro.supplies.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivitro.supplies.R;

/**
 * 自定义控件-左边为描述，右边为内容
 */
public class CommonTextView extends RelativeLayout {

    private String leftDesc;
    private String rightValue;
    private Context mContext;
    TextView mTvRightValue;

    /**
     * Reads no attributes and inflates nothing, so on this path the text views stay unset.
     */
    public CommonTextView(Context context) {
        super(context);
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttr(attrs);
        initLayout(context);
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.common_textview);
        leftDesc = ta.getString(R.styleable.common_textview_leftDesc);
        rightValue = ta.getString(R.styleable.common_textview_rightValue);
        ta.recycle();
    }

    private void initLayout(Context context) {
        // Passing this as root attaches the inflated children to this view and returns it, which
        // is why the cast to RelativeLayout holds.
        RelativeLayout layout = (RelativeLayout) View.inflate(context, R.layout.item_common_textview, this);
        TextView tvLeftDesc = (TextView) layout.findViewById(R.id.tv_left_desc);
        mTvRightValue = (TextView) layout.findViewById(R.id.tv_right_value);

        tvLeftDesc.setText(leftDesc);
        mTvRightValue.setText(rightValue);
    }

    public void setRightValue(String rightValue) {
        mTvRightValue.setText(rightValue);
    }
}
