/*
 * Holds three strings and a number; toString joins them with commas, for example "a,b,c,2".
 */
package app.crash;

final class Summary {
    String first = "";
    String second = "";
    String third = "";
    int number = 0;

    @Override
    public final String toString() {
        return this.first + "," + this.second + "," + this.third + "," + this.number;
    }
}
