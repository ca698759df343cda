/*
 * Turns an int bit mask of pegdown-style flags into a flexmark option set and extension list. The
 * flags constructor stores the mask and arms a one-shot build. The instance method then tests bits
 * through a(int), adds extensions and writes options into the held MutableDataSet b, and returns
 * b.c(). The static helpers construct with flags and call that method, so each of their calls
 * builds a fresh set.
 */
package com.vladsch.flexmark.profiles.pegdown;

import com.vladsch.flexmark.Extension;
import com.vladsch.flexmark.ext.abbreviation.AbbreviationExtension;
import com.vladsch.flexmark.ext.anchorlink.AnchorLinkExtension;
import com.vladsch.flexmark.ext.autolink.AutolinkExtension;
import com.vladsch.flexmark.ext.definition.DefinitionExtension;
import com.vladsch.flexmark.ext.escaped.character.EscapedCharacterExtension;
import com.vladsch.flexmark.ext.footnotes.FootnoteExtension;
import com.vladsch.flexmark.ext.gfm.strikethrough.StrikethroughExtension;
import com.vladsch.flexmark.ext.gfm.strikethrough.StrikethroughSubscriptExtension;
import com.vladsch.flexmark.ext.gfm.strikethrough.SubscriptExtension;
import com.vladsch.flexmark.ext.gfm.tasklist.TaskListExtension;
import com.vladsch.flexmark.ext.ins.InsExtension;
import com.vladsch.flexmark.ext.tables.TablesExtension;
import com.vladsch.flexmark.ext.toc.SimTocExtension;
import com.vladsch.flexmark.ext.toc.TocExtension;
import com.vladsch.flexmark.ext.toc.internal.TocOptions;
import com.vladsch.flexmark.ext.typographic.TypographicExtension;
import com.vladsch.flexmark.ext.wikilink.WikiLinkExtension;
import com.vladsch.flexmark.html.HtmlRenderer;
import com.vladsch.flexmark.parser.Parser;
import com.vladsch.flexmark.parser.ParserEmulationProfile;
import com.vladsch.flexmark.superscript.SuperscriptExtension;
import com.vladsch.flexmark.util.KeepType;
import com.vladsch.flexmark.util.options.DataHolder;
import com.vladsch.flexmark.util.options.DataKey;
import com.vladsch.flexmark.util.options.MutableDataSet;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Use Extensions builder to create flexmark options equivalent to the flags passed to the constructor.
 */
public class PegdownOptionsAdapter {
    /**
     * Key under which the raw flag mask is written into each built set; 65535 is the key's default
     * value.
     */
    public static final DataKey<Integer> a = new DataKey<>("PEGDOWN_EXTENSIONS", 65535);

    /**
     * With this constructor c stays 0 and d stays false, so a(boolean, ...) skips the build and
     * returns b with nothing written to it.
     */
    public PegdownOptionsAdapter() {
    }

    /**
     * Setting d arms the build, so the first a(boolean, ...) call fills b from these flags.
     */
    public PegdownOptionsAdapter(int flags) {
        this.c = flags;
        d = true;
    }

    /**
     * c holds the flag mask, d marks that b still needs building, and b is the set returned by
     * every call.
     */
    private int c = 0;
    private boolean d = false;
    private final MutableDataSet b = new MutableDataSet();

    public static DataHolder a(int flags, Extension... extensions) {
        return a(false, flags, extensions);
    }

    public static DataHolder a(boolean strict, int flags, Extension... extensions) {
        return new PegdownOptionsAdapter(flags).a(strict, extensions);
    }

    // true if any of the given flag bits is set
    public boolean a(int flag) {
        return (flag & c) != 0;
    }

    /**
     * Builds at most once per instance: d is cleared on entry, so later calls go straight to the
     * return and ignore their strict and extensions arguments.
     */
    public DataHolder a(boolean strict, Extension... extensions) {
        if (d) {
            d = false;

            MutableDataSet options = this.b;
            ArrayList<Extension> extList = new ArrayList<>();

            options.d();
            options.b(a, c);

            // Caller extensions come first, and flag-driven ones are appended after them in the
            // order tested below.
            extList.addAll(Arrays.asList(extensions));

            options.a(strict ? ParserEmulationProfile.PEGDOWN_STRICT : ParserEmulationProfile.PEGDOWN);

            options.b(HtmlRenderer.r, a(65536));
            options.b(HtmlRenderer.t, a(131072));

            extList.add(EscapedCharacterExtension.a());

            if (a(4)) {
                extList.add(AbbreviationExtension.a());
                options.b(AbbreviationExtension.c, KeepType.LAST);
            }

            // 4195328 is 4194304 plus 1024, so this block runs if either bit is set. Inside,
            // 4194304 wins: a mask with both bits sets the anchor option false, and one with only
            // 1024 sets it true.
            if (a(4195328)) {
                options.b(HtmlRenderer.B, false);
                extList.add(AnchorLinkExtension.a());

                if (a(4194304)) options.b(AnchorLinkExtension.c, false);
                else if (a(1024)) options.b(AnchorLinkExtension.c, true);
            }

            if (a(16)) {
                extList.add(AutolinkExtension.a());
            }

            if (a(64)) {
                extList.add(DefinitionExtension.a());
            }

            // Exactly one of the two parser options is written: m is set false when bit 128 is
            // clear, n is set false when it is set.
            if (!a(128)) {
                options.b(Parser.m, false);
            } else {
                options.b(Parser.n, false);
            }

            if (a(268435456)) {
                options.b(Parser.ao, true);
            }

            if (a(8)) {
                options.b(HtmlRenderer.a, "<br />\n");
                options.b(HtmlRenderer.b, "<br />\n");
            }

            // Inverted test: the option is set true when bit 262144 is absent, not when it is
            // present.
            if (!a(262144)) {
                options.b(Parser.u, true);
            }

            // Mask 3 covers bits 1 and 2. The extension is added if either bit is set, and each of
            // its options follows its own bit; for example, a mask of 2 gives d false and c true.
            if (a(3)) {
                extList.add(TypographicExtension.a());
                options.b(TypographicExtension.d, a(1));
                options.b(TypographicExtension.c, a(2));
            }

            // Also inverted: M is set false only when bit 1048576 is clear.
            if (!a(1048576)) {
                options.b(Parser.M, false);
            }

            if (a(32)) {
                extList.add(TablesExtension.a());
                options.b(TablesExtension.h, false);
                options.b(TablesExtension.j, false);
            }

            if (a(2097152)) {
                extList.add(TaskListExtension.a());
            }

            if (a(256)) {
                extList.add(WikiLinkExtension.a());
                options.b(WikiLinkExtension.h, false);
            }

            // When both bits are set, only the combined extension is added, never the two single
            // ones as well.
            if (a(524288) && a(512)) {
                extList.add(StrikethroughSubscriptExtension.a());
            } else if (a(512)) {
                extList.add(StrikethroughExtension.a());
            } else if (a(524288)) {
                extList.add(SubscriptExtension.a());
            }

            if (a(134217728)) {
                extList.add(SuperscriptExtension.a());
            }

            if (a(1073741824)) {
                extList.add(InsExtension.a());
            }

            // One bit adds two extensions, SimTocExtension before TocExtension, and sets two TOC
            // options.
            if (a(33554432)) {
                extList.add(SimTocExtension.a());
                options.b(TocExtension.k, true);
                extList.add(TocExtension.a());
                options.b(TocExtension.c, TocOptions.a(2, 3));
            }

            if (a(67108864)) {
                options.b(Parser.G, true);
            }

            if (a(16777216)) {
                extList.add(FootnoteExtension.a());
                options.b(FootnoteExtension.c, KeepType.LAST);
            }

            // Written last so that the stored list holds every extension collected above.
            options.b(Parser.a, extList);
        }

        // Returned on every call, whether or not this call did the build.
        return b.c();
    }

}
