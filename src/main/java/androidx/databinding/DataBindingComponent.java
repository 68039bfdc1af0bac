package androidx.databinding;

/**
 * 컴파일러가 만들던 빈 인터페이스: 이 앱의 바인딩은 컴포넌트를 쓰지 않는다.
 */
public interface DataBindingComponent {
}
