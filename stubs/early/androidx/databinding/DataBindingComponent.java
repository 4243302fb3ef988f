// Stand-in for the data-binding runtime (androidx.databinding, Android Gradle plugin, not on Maven Central): the component interface the generated code passes.
package androidx.databinding;

public interface DataBindingComponent {
}
