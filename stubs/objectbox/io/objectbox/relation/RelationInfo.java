// Stand-in for io.objectbox.relation.RelationInfo (objectbox-java 2.9.1): describes a to-one relation declared in a generated *_ class.
package io.objectbox.relation;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToOneGetter;

import java.io.Serializable;

public class RelationInfo<SOURCE, TARGET> implements Serializable {
    public final EntityInfo<SOURCE> sourceInfo;
    public final EntityInfo<TARGET> targetInfo;
    /** The source's target id property, or null when the id is kept in the ToOne itself (a virtual property). */
    public final Property<?> targetIdProperty;
    public final ToOneGetter<SOURCE> toOneGetter;

    public RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo, Property<SOURCE> targetIdProperty,
                        ToOneGetter<SOURCE> toOneGetter) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.targetIdProperty = targetIdProperty;
        this.toOneGetter = toOneGetter;
    }

    public boolean isBacklink() {
        // Always false in this stub; ObjectBox's own RelationInfo answers true when the relation
        // is a backlink.
        return false;
    }

    @Override
    public String toString() {
        return "RelationInfo from " + (sourceInfo != null ? sourceInfo.getEntityClass() : null)
                + " to " + (targetInfo != null ? targetInfo.getEntityClass() : null);
    }
}
