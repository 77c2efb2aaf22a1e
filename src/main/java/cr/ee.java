package cr;

/** Marker for the program's application classes */
public interface ee {
}
