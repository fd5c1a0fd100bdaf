// Stand-in for Minecraft 1.20.1's SynchedEntityData: only the members Thaumic Concilium calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<? extends Entity>, Integer> ENTITY_ID_POOL = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, DataItem<?>> itemsById = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer) { // defineId
        synchronized (ENTITY_ID_POOL) {
            int id;
            if (ENTITY_ID_POOL.containsKey(type)) {
                id = ENTITY_ID_POOL.get(type) + 1;
            } else {
                int parent = 0;
                for (Class<?> c = type; c != Entity.class && c != null; c = c.getSuperclass()) {
                    Integer last = ENTITY_ID_POOL.get(c.getSuperclass());
                    if (last != null) {
                        parent = last + 1;
                        break;
                    }
                }
                id = parent;
            }
            if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
            ENTITY_ID_POOL.put(type, id);
            return serializer.m_135021_(id);
        }
    }

    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) { // define
        int id = accessor.m_135015_();
        if (itemsById.containsKey(id)) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        itemsById.put(id, new DataItem<>(accessor, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
        DataItem<T> item = (DataItem<T>) itemsById.get(accessor.m_135015_());
        if (item == null) throw new IllegalArgumentException("Unknown data accessor " + accessor + " for " + entity);
        return item;
    }

    public <T> T m_135370_(EntityDataAccessor<T> accessor) { // get
        return item(accessor).value;
    }

    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) { // set
        m_276349_(accessor, value, false);
    }

    public <T> void m_276349_(EntityDataAccessor<T> accessor, T value, boolean force) { // set
        DataItem<T> item = item(accessor);
        if (force || !Objects.equals(value, item.value)) {
            // Nothing is marked dirty, so no change is queued for clients, whereas Minecraft flags
            // the item and the data set for the next sync.
            item.value = value;
            entity.m_7350_(accessor);
        }
    }

    private static final class DataItem<T> {
        private final EntityDataAccessor<T> accessor;
        private T value;

        private DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }
    }
}
