// Stand-in for the UltimateListView library's flm.b4a.ultimatelistview.UltimateListViewWrapper: written from this project's callers.
package flm.b4a.ultimatelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * A scrolling list of headers and rows. A layout names two subs of the module: the creator makes
 * the views of a new cell panel, the filler fills them for an item. A tap on a cell raises
 * <prefix>_cellclick(itemId, cellIndex, position, cellPanel). Positions count headers and rows
 * from the top, from 0.
 */
public class UltimateListViewWrapper extends ViewWrapper<ScrollView> {
    private static class Layout {
        String name, creator, filler;
        int height, space, dividerColor;
        int[] widths;
        boolean clickable, header;
    }

    private static class Entry {
        long id;
        Layout layout;
        String section;
        ViewGroup[] cells;
    }

    private LinearLayout container;
    private String prefix;
    private final HashMap<String, Layout> layouts = new HashMap<String, Layout>();
    /** Section name (lower-cased) to {header layout, row layout}, in the order added. */
    private final LinkedHashMap<String, String[]> sections = new LinkedHashMap<String, String[]>();
    private final ArrayList<Entry> entries = new ArrayList<Entry>();
    private final HashSet<Integer> selected = new HashSet<Integer>();
    private int selectionMode;

    /** An empty list; the three values this project passes as 0, 0, "" are not used. */
    public void Initialize(BA ba, byte unused1, int unused2, String unused3, String eventPrefix) {
        this.ba = ba;
        prefix = eventPrefix.toLowerCase(BA.cul);
        ScrollView sv = new ScrollView(ba.context);
        container = new LinearLayout(ba.context);
        container.setOrientation(LinearLayout.VERTICAL);
        sv.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setObject(sv);
        layouts.clear();
        sections.clear();
        entries.clear();
        selected.clear();
        selectionMode = 0;
    }

    /** A header layout: one panel as wide as the list. */
    public void AddLayout(String name, String creatorSub, String fillerSub, int height, boolean clickable) {
        Layout l = new Layout();
        l.name = name;
        l.creator = creatorSub;
        l.filler = fillerSub;
        l.height = height;
        l.clickable = clickable;
        l.header = true;
        layouts.put(name.toLowerCase(BA.cul), l);
    }

    /**
     * A row layout of numberOfCells cell panels side by side, space pixels apart, with a line of
     * dividerColor under the row.
     */
    public void AddRowLayout(String name, String creatorSub, String fillerSub, int height, byte numberOfCells,
                             int[] cellWidths, int space, int dividerColor, boolean clickable) {
        Layout l = new Layout();
        l.name = name;
        l.creator = creatorSub;
        l.filler = fillerSub;
        l.height = height;
        l.widths = new int[numberOfCells];
        System.arraycopy(cellWidths, 0, l.widths, 0, numberOfCells);
        l.space = space;
        l.dividerColor = dividerColor;
        l.clickable = clickable;
        layouts.put(name.toLowerCase(BA.cul), l);
    }

    /** A section, whose header and rows use these layouts (footerLayout is not used). */
    public void AddSection(String name, String headerLayout, String rowLayout, String footerLayout) {
        sections.put(name.toLowerCase(BA.cul), new String[]{headerLayout, rowLayout});
    }

    /** Puts a header with that id at the top of the section. */
    public void SetSectionHeader(long id, String section) {
        String s = section.toLowerCase(BA.cul);
        int order = sectionOrder(s);
        int index = 0;
        while (index < entries.size() && sectionOrder(entries.get(index).section) < order)
            index++;
        insert(index, id, layout(sections.get(s)[0]), s);
    }

    /** Adds a row with that id at the end of the section. */
    public void AddItemToSection(long id, String section) {
        String s = section.toLowerCase(BA.cul);
        int order = sectionOrder(s);
        int index = 0;
        while (index < entries.size() && sectionOrder(entries.get(index).section) <= order)
            index++;
        insert(index, id, layout(sections.get(s)[1]), s);
    }

    /** Adds a row of that layout at the end of the list. */
    public void AddItem(String layoutName, long id) {
        insert(entries.size(), id, layout(layoutName), null);
    }

    /** 0: none, 1: one row at a time, 2: several. */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
    }

    public boolean IsSelected(int position) {
        return selected.contains(position);
    }

    /** Fills every row again. */
    public void RefreshContent() {
        for (int i = 0; i < entries.size(); i++)
            fill(i);
    }

    /** Removes every header and row. */
    public void ClearContent(BA ba) {
        entries.clear();
        selected.clear();
        container.removeAllViews();
    }

    private Layout layout(String name) {
        Layout l = layouts.get(name.toLowerCase(BA.cul));
        if (l == null)
            throw new RuntimeException("Unknown layout: " + name);
        return l;
    }

    private int sectionOrder(String section) {
        if (section == null)
            return Integer.MAX_VALUE;
        int i = 0;
        for (String s : sections.keySet()) {
            if (s.equals(section))
                return i;
            i++;
        }
        throw new RuntimeException("Unknown section: " + section);
    }

    /** Makes the entry's view, runs the creator for each cell, then fills the rows from index on. */
    private void insert(int index, long id, Layout l, String section) {
        final Entry e = new Entry();
        e.id = id;
        e.layout = l;
        e.section = section;
        BALayout row = new BALayout(ba.context);
        int[] widths = l.header ? new int[]{getWidth()} : l.widths;
        e.cells = new ViewGroup[widths.length];
        int left = 0;
        for (int c = 0; c < widths.length; c++) {
            BALayout cell = new BALayout(ba.context);
            row.addView(cell, new BALayout.LayoutParams(left, 0, widths[c], l.height));
            left += widths[c] + l.space;
            e.cells[c] = cell;
            final byte cellIndex = (byte) c;
            if (l.clickable) {
                cell.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        click(e, cellIndex);
                    }
                });
            }
            if (l.header)
                ba.raiseEvent2(null, true, l.creator, false, l.name, panel(cell));
            else
                ba.raiseEvent2(null, true, l.creator, false, l.name, panel(cell), cellIndex);
        }
        int height = l.height;
        if (!l.header) {
            row.setBackgroundColor(l.dividerColor);
            height++;
        }
        container.addView(row, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        entries.add(index, e);
        for (int i = index; i < entries.size(); i++)
            fill(i);
    }

    private void fill(int position) {
        Entry e = entries.get(position);
        for (int c = 0; c < e.cells.length; c++) {
            if (e.layout.header)
                ba.raiseEvent2(null, true, e.layout.filler, false, e.id, e.layout.name, panel(e.cells[c]), position);
            else
                ba.raiseEvent2(null, true, e.layout.filler, false, e.id, e.layout.name, panel(e.cells[c]), (byte) c,
                        position);
        }
    }

    /** Selects the row as the selection mode says, fills it again, then raises the cell click. */
    private void click(Entry e, byte cellIndex) {
        int position = entries.indexOf(e);
        if (selectionMode == 1) {
            ArrayList<Integer> old = new ArrayList<Integer>(selected);
            selected.clear();
            selected.add(position);
            for (int p : old)
                if (p < entries.size())
                    fill(p);
        } else if (selectionMode == 2 && !selected.remove(position)) {
            selected.add(position);
        }
        fill(position);
        ba.raiseEvent(e.cells[cellIndex], prefix + "_cellclick", e.id, cellIndex, position, panel(e.cells[cellIndex]));
    }

    private static PanelWrapper panel(ViewGroup vg) {
        PanelWrapper p = new PanelWrapper();
        p.setObject(vg);
        return p;
    }
}
