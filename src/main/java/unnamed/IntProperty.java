/*
 * Adapts android.util.Property to an int setter: set unboxes the Integer value and forwards it to
 * the subclass's setIntValue.
 */
package unnamed;

import android.util.Property;

public abstract class IntProperty<T> extends Property {
    @Override
    public void set(Object object, Object value) {
        setValue((T) object, (Integer)value);
    }

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    public final void setValue(T object, Integer value) {
        setIntValue(object, value.intValue());
    }

    public abstract void setIntValue(T object, int value);
}
