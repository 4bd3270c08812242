/**
 * D1013 and D1014 declare a field of this type and use none of it: their music plays through a
 * Sequencer.
 */
public class MidiPlayer {
}
