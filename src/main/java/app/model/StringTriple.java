/*
 * Immutable holder for three strings, with no behavior beyond its public final fields.
 */
package app.model;

public class StringTriple {
    public final String first;
    public final String second;
    public final String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
