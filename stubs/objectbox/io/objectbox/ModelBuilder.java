// Stand-in for io.objectbox.ModelBuilder (objectbox-java 2.9.1): builds the model bytes that BoxStoreBuilder takes.
package io.objectbox;

/**
 * Collects entities and properties with their ids and uids, as the generated MyObjectBox declares them, and
 * serializes them for {@link BoxStoreBuilder#BoxStoreBuilder(byte[])}. Each entity must be closed with
 * {@link EntityBuilder#entityDone()} before the next is started and before {@link #build()}.
 */
public class ModelBuilder {
    private final NativeStore.Model model = new NativeStore.Model();
    private EntityBuilder current;

    public ModelBuilder() {
    }

    public ModelBuilder version(long version) {
        model.version = version;
        return this;
    }

    public EntityBuilder entity(String name) {
        checkNotBuilding();
        if (name == null || name.isEmpty()) throw new IllegalArgumentException("Entity name may not be empty");
        if (model.entities.containsKey(name)) throw new IllegalArgumentException("Entity already added: " + name);
        NativeStore.ModelEntity entity = new NativeStore.ModelEntity(name);
        model.entities.put(name, entity);
        current = new EntityBuilder(entity);
        return current;
    }

    public ModelBuilder lastEntityId(int lastEntityId, long lastEntityUid) {
        model.lastEntityId = lastEntityId;
        model.lastEntityUid = lastEntityUid;
        return this;
    }

    public ModelBuilder lastIndexId(int lastIndexId, long lastIndexUid) {
        model.lastIndexId = lastIndexId;
        model.lastIndexUid = lastIndexUid;
        return this;
    }

    public ModelBuilder lastRelationId(int lastRelationId, long lastRelationUid) {
        model.lastRelationId = lastRelationId;
        model.lastRelationUid = lastRelationUid;
        return this;
    }

    /**
     * Serializes through NativeStore.Model.toBytes into a format that only NativeStore.Model.parse
     * reads, whereas the library's ModelBuilder emits a FlatBuffers model for the native library.
     */
    public byte[] build() {
        checkNotBuilding();
        for (NativeStore.ModelEntity e : model.entities.values()) {
            if (e.id <= 0) throw new IllegalStateException("Entity " + e.name + " has no id");
            int idProperties = 0;
            for (NativeStore.ModelProperty p : e.properties) {
                if (p.id <= 0) throw new IllegalStateException("Property " + e.name + "." + p.name + " has no id");
                if ((p.flags & NativeStore.FLAG_ID) != 0) idProperties++;
            }
            if (idProperties != 1) {
                throw new IllegalStateException("Entity " + e.name + " must have exactly one ID property, has " + idProperties);
            }
        }
        return model.toBytes();
    }

    private void checkNotBuilding() {
        if (current != null) throw new IllegalStateException("Already building an entity, call entityDone() first");
    }

    public class EntityBuilder {
        private final NativeStore.ModelEntity entity;
        private PropertyBuilder currentProperty;

        EntityBuilder(NativeStore.ModelEntity entity) {
            this.entity = entity;
        }

        public EntityBuilder id(int id, long uid) {
            entity.id = id;
            entity.uid = uid;
            return this;
        }

        public EntityBuilder lastPropertyId(int lastPropertyId, long lastPropertyUid) {
            entity.lastPropertyId = lastPropertyId;
            entity.lastPropertyUid = lastPropertyUid;
            return this;
        }

        public EntityBuilder flags(int flags) {
            entity.flags = flags;
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            return property(name, null, null, type);
        }

        public PropertyBuilder property(String name, String targetEntityName, int type) {
            return property(name, targetEntityName, null, type);
        }

        public PropertyBuilder property(String name, String targetEntityName, String virtualTarget, int type) {
            checkOpen();
            finishProperty();
            if (entity.property(name) != null) {
                throw new IllegalArgumentException("Property already added: " + entity.name + "." + name);
            }
            NativeStore.ModelProperty property = new NativeStore.ModelProperty(name, targetEntityName, virtualTarget, type);
            entity.properties.add(property);
            currentProperty = new PropertyBuilder(property);
            return currentProperty;
        }

        public ModelBuilder entityDone() {
            checkOpen();
            finishProperty();
            current = null;
            return ModelBuilder.this;
        }

        private void checkOpen() {
            if (current != this) throw new IllegalStateException("Entity " + entity.name + " is already done");
        }

        private void finishProperty() {
            if (currentProperty != null && !currentProperty.finished) {
                currentProperty.finish();
            }
            currentProperty = null;
        }
    }

    public class PropertyBuilder {
        private final NativeStore.ModelProperty property;
        private boolean finished;

        PropertyBuilder(NativeStore.ModelProperty property) {
            this.property = property;
        }

        public PropertyBuilder id(int id, long uid) {
            checkNotFinished();
            property.id = id;
            property.uid = uid;
            return this;
        }

        public PropertyBuilder indexId(int indexId, long indexUid) {
            checkNotFinished();
            property.indexId = indexId;
            property.indexUid = indexUid;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            checkNotFinished();
            property.flags = flags;
            return this;
        }

        public int finish() {
            checkNotFinished();
            finished = true;
            return property.id;
        }

        private void checkNotFinished() {
            if (finished) throw new IllegalStateException("Property " + property.name + " is already finished");
        }
    }
}
