/*
 * Keeps a set of HashKey objects in one power-of-two array, using open addressing with linear
 * probing. Duplicates are detected with equals. add is the only mutator, so there is no removal
 * and the table only grows, doubling whenever the count reaches three quarters of the slots.
 */
package app.collect;

import app.key.HashKey;

/**
 * Open addressing hash set of {@link HashKey}s.
 */
public final class ObjectHashSet {

	public int size;
    public int mask;
    public int threshold;
	public Object[] table;

    /**
     * 32 - numberOfLeadingZeros(15) is 4, so the table starts at 16 slots with mask 15 and
     * threshold 12.
     */
    public ObjectHashSet() {
        int capacity = 1 << (32 - Integer.numberOfLeadingZeros(15));
        int _mask = capacity - 1;
        int _threshold = (int)(capacity * 0.75f);

        mask = _mask;
        threshold = (int) _threshold;
        table = new Object[capacity];
    }

    public final void add(HashKey key) {
        Object[] _table = this.table;
        // The hash is multiplied by a fixed odd constant and its high 16 bits are folded into the
        // low ones, so the masked slot still depends on the upper bits.
        int keyHash = key.hashCode() * -1640531527;
        int i = (keyHash ^ keyHash >>> 16) & mask;
        Object existing = _table[i];

        find_slot:
        if (existing != null) {
            // Check for existing keys.
            if (existing.equals(key)) {
                // Already in set.
                return;
            }

            // Step to the next slot, wrapping through the mask, until an empty slot or an equal
            // key is found; an empty slot always exists because growth keeps the count below the
            // threshold.
            while (true) {
                i = ((i + 1) & mask);
                existing = _table[i];
                if (existing == null) {
                    break find_slot;
                }
                if (existing.equals(key)) {
                    // Already in set.
                    return;
                }
            }
        }
        _table[i] = key;
        int _size = size + 1;
        size = _size;
        if (_size >= threshold) {
            _table = this.table;
            int _capacity = _table.length;
            int newCapacity = _capacity << 1;
            int newMask = newCapacity - 1;
            float loadFactor = 0.75f;
            int newThreshold = (int) (newCapacity * loadFactor);
            Object[] newTable = new Object[newCapacity];

            rehash_loop:
            while (true) {
                // Moves exactly size keys: it scans old slots from the top down, skips nulls and
                // re-probes each key into the doubled table; for example the 12th add grows 16
                // slots to 32, with mask 31 and threshold 24.
                int j = _size - 1;
                if (_size == 0) {
                    break rehash_loop;
                }
                Object existingKey;
                do {
                    _capacity--;
                    existingKey = _table[_capacity];
                } while (existingKey == null);
                int mixed = existingKey.hashCode() * -1640531527;
                int hash = mixed ^ mixed >>> 16;
                int position = hash & newMask;
                Object occupying_findRehashSlot = newTable[position];
                if (occupying_findRehashSlot != null) {
                    do {
                        hash = (position + 1) & newMask;
                        position = hash;
                        occupying_findRehashSlot = newTable[hash];
                    } while (occupying_findRehashSlot != null);
                }
                newTable[position] = _table[_capacity];
                _size = j;
            }

            mask = newMask;
            threshold = newThreshold;
            this.table = newTable;
        }
    }

}
