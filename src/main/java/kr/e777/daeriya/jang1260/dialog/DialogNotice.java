/*
 * Shows a notice text in a titleless dialog and records which button closed it. The caller reads
 * isCancel after dismissal: it is true by default and false only after the never-show button.
 */
package kr.e777.daeriya.jang1260.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import kr.e777.daeriya.jang1260.R;

/**
 * 공지사항 팝업. 닫기(또는 뒤로)는 isCancel() true, "다시 보지 않기"는 false.
 */
public class DialogNotice extends Dialog implements View.OnClickListener {
    private final String content;
    /**
     * Starts true, so closing without pressing a button also reports cancel.
     */
    private boolean cancel = true;

    public DialogNotice(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notice);
        ((TextView) findViewById(R.id.notice_content)).setText(content);
        findViewById(R.id.notice_never_btn).setOnClickListener(this);
        findViewById(R.id.notice_close_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        cancel = v.getId() != R.id.notice_never_btn;
        dismiss();
    }

    public boolean isCancel() {
        return cancel;
    }
}
