package com.nortatix.mmydreader.ui.read.readertextselect;

import com.nortatix.mmydreader.ui.read.rich.RichRunRect;

import java.util.List;

/**
 * One selectable line as drawn: its text, character boxes, positions and paragraph marks.
 */
public class ShowLine {
    public String text;
    /**
     * No field is set by the constructor. CharsData, richRuns and both non-empty chars start null,
     * so check them before use.
     */
    public List<ShowChar> CharsData;
    public List<RichRunRect> richRuns;
    public float richTopOffset;
    public float leftPosition;
    /** The baseline. */
    public float buttonPosition;
    /** The bottom. */
    public float buttonPosition_real;
    public float topPosition;
    public boolean IsParaStart;
    public boolean IsParaEnd;
    public boolean richTrailingNewline;
    public ShowChar firstNoEmptyChar;
    public ShowChar lastNoEmptyChar;

    public ShowLine() {
    }
}
