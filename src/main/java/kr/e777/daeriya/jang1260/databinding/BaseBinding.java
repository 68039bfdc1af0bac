package kr.e777.daeriya.jang1260.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * 데이터 바인딩 컴파일러 대신 손으로 쓴 바인딩의 공통 부분 (변경 여부 플래그).
 */
abstract class BaseBinding extends ViewDataBinding {
    private boolean dirty;

    BaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    // 하위 클래스가 뷰를 찾은 뒤 부른다.
    void ready(View root) {
        setRootTag(root);
        invalidateAll();
    }

    // 변수 setter 는 값을 저장한 뒤 이것으로 다음 프레임의 바인딩을 요청한다.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // 하위 클래스는 super 호출 뒤 변수 값을 뷰에 옮긴다.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
    }
}
