// Stand-in for permissions.dispatcher.RuntimePermissions (PermissionsDispatcher, not served here): marks
// a class whose *PermissionsDispatcher companion asks for runtime permissions.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
