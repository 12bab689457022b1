/*
 * Edits the interest text received in the "interest" extra and returns it to the caller. onCreate
 * fills the field and shows its GB18030 byte length against a limit of 36. It then attaches
 * ByteLimitInputFilter and InterestTextWatcher, which reach inputEdit and countView through
 * package-private fields. The left button and the back key both call saveInterest. It sets result
 * code 5 with the new text only when that text differs from the original; otherwise the activity
 * finishes with no result set.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.UserBaseInfoActivity;

import java.io.UnsupportedEncodingException;

public class SetInterestActivity extends BaseActivity implements View.OnClickListener {

    EditText inputEdit;
    TextView countView;
    private String originalInterest;
    InputFilter inputFilter = new ByteLimitInputFilter(this);

    /**
     * The text is compared with the original extra. If they are equal, for example "reading" left
     * unchanged, the screen closes without setResult, so the caller gets Android's default
     * RESULT_CANCELED. Any difference, including a missing original extra, returns code 5 with the
     * new text.
     */
    private void saveInterest() {
        String input = this.inputEdit.getText().toString();
        if (input.equals(this.originalInterest)) {
            this.finish();
        } else {
            Intent intent = new Intent(this, UserBaseInfoActivity.class);
            intent.putExtra("interest", input);
            this.setResult(5, intent);
            this.finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                this.saveInterest();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.initActivity(savedInstanceState, false);
        this.setContentView(R.layout.set_interest_layout);
        Intent intent = this.getIntent();
        this.originalInterest = intent.getStringExtra("interest");
        Button button_left = (Button) this.findViewById(R.id.button_left);
        Button button_right = (Button) this.findViewById(R.id.button_right);
        this.inputEdit = (EditText) this.findViewById(R.id.et_input);
        // Places the cursor at the end of any existing text.
        this.inputEdit.setText(this.originalInterest);
        if (!TextParseUtil.isNullOrLiteralNull(this.originalInterest)) {
            this.inputEdit.setSelection(this.originalInterest.length());
        }

        int length = 0;

        try {
            // The counter counts GB18030 bytes, not characters. Two common Chinese characters take
            // 4 bytes and show "4/36", while ASCII letters take 1 byte each. If the encoding is
            // unsupported, the count stays 0.
            length = this.inputEdit.getText().toString().getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        this.countView = (TextView) this.findViewById(R.id.tv_maxLength);
        this.countView.setText(length + "/36");
        // The filter is attached after the initial setText, so the original text is not passed
        // through the byte limit.
        this.inputEdit.setFilters(new InputFilter[]{this.inputFilter});
        this.inputEdit.addTextChangedListener(new InterestTextWatcher(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consuming the back key means only saveInterest closes the screen, so the result is
            // set first.
            case KeyEvent.KEYCODE_BACK:
                this.saveInterest();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
