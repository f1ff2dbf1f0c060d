/*
 * Pairs a name with a float array in two public, mutable fields.
 */
package com.example.ai;

public class OutputData {
    public String name;
    public float[] data;

    public OutputData() {
    }

    public OutputData(String name, float[] data) {
        this.name = name;
        this.data = data;
    }
}
