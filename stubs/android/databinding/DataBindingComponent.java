/* Stand-in for the android.databinding runtime's DataBindingComponent, which no registry here
 * serves: the generated bindings pass it along; this app declares no component methods. */
package android.databinding;

public interface DataBindingComponent {
}
