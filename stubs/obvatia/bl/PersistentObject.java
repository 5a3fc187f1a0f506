package obvatia.bl;

import java.io.Serializable;

/**
 * Stand-in for the ERP library's persistent base class: an object is identified by its class and
 * ID.
 */
public abstract class PersistentObject implements Serializable {

    protected long id;

    public long getID() {
        return id;
    }

    public void fillDefaultValues() {
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && getClass() == obj.getClass() && id == ((PersistentObject) obj).id;
    }
}
