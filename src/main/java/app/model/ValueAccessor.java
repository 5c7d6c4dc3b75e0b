/*
 * Pairs a type from getType with reading a value from an i and writing one to an S_2.
 */
package app.model;

import H.S_2;

import V6.i;

public interface ValueAccessor {
    R6.d_2 getType();

    Object readValue(i reader);

    void writeValue(S_2 writer, Object obj);
}
