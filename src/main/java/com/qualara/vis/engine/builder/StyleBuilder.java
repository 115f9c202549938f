/*
 * Builds Style objects from style specifications and StyleCycle objects from cycle specifications,
 * and registers each in the pool's SGRAPH map under its specification id. Building a style
 * resolves its parent first and creates the parent on demand, so a parent's Style is already in
 * the pool when its child is made. attachFrameToTextStyle combines a pooled text style and frame
 * style into a new Style, using defaults for any part that is missing.
 */
package com.qualara.vis.engine.builder;

import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.FrameStyle;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextStyle;
import com.qualara.vis.util.Log;
import com.qualara.vis.view.styles.Style;
import com.qualara.vis.view.styles.StyleCycle;

/**
 * Converts StyleCycleSpecification and StyleSpecifications into Style objects that hold the 
 * generate style structures that can be used during creation of SDOs just before creation.
 * 
 * Note: A Style object is not immutable so that user changes can be applied to the visualization
 * to override previously applied changes.
 * 
 * @see StyleCycleSpecification.
 * @see StyleSpecification
 * @see Style.
 */
public class StyleBuilder {
    private final Pool pool;

    public StyleBuilder(Pool pool) {
        this.pool = pool;
    }
    
    
    /**
     * Each cycle specification yields one StyleCycle; styles of the first expansion are added as
     * the cycle starts, and each later expansion begins with newCycle. Example: expansions holding
     * two and three styles give one StyleCycle, with newCycle called once, between the second and
     * third add calls.
     */
    public void buildStyleCyles(final FormatBuilder formatBuilder, final StyleCycleSpecification[] cycles) {
        for (int i = 0; i < cycles.length; i++) {
            StyleCycleSpecification cycleSpecification = cycles[i];
            final StyleCycle styleCycle = new StyleCycle();
            final CycleSpecification[] cycleExpansions = cycleSpecification.getCycles();
            for (int j = 0; j < cycleExpansions.length; j++) {
                CycleSpecification cycleExpansion = cycleExpansions[j];
                if (j > 0) {
                    // Start a new cycle for each expansion after the first
                    styleCycle.newCycle();
                }
                final StyleSpecification [] styles = cycleExpansion.getStyles();
                for (int k = 0; k < styles.length; k++) {
                    // Every style added here goes through makeStyle, so it is also stored in
                    // SGRAPH under its own id; an id already in the pool trips makeStyle's
                    // assertion when assertions are on.
                    styleCycle.add(makeStyle(styles[k], formatBuilder));
                }
            }
            
            pool.put(Pool.SGRAPH, cycleSpecification.getId(), styleCycle);
        }
    }
    
    
    /**
     * Form styles that can be used by the engine.
     * @param formatBuilder
     * @param styles
     */
    public void buildStyles(final FormatBuilder formatBuilder, final StyleSpecification[] styles) {
        Log.fine( "start");
        for (int i = 0; i < styles.length; i++) {
            StyleSpecification styleSpecification = styles[i];
            // Styles already in the pool, such as parents built earlier through makeStyle, are
            // skipped together with their child specifications.
            if (pool.get(Pool.SGRAPH, styleSpecification.getId()) == null) {
                makeStyle(styleSpecification, formatBuilder);
                StyleSpecification[] styleSpecifications = styleSpecification.getStyles();
                if (styleSpecifications.length > 0) {
                    // Nested specifications are built depth first, after their container.
                    buildStyles(formatBuilder, styleSpecifications);
                }
            }
        }
        Log.fine( "end");
    }

    private Style makeStyle(StyleSpecification styleSpecification,
            FormatBuilder formatBuilder) {
        Style parentStyle = null;
        final Specification styleParent = styleSpecification.getParent();
        // A parent that is not a StyleSpecification is ignored, and the style is made without a
        // parent Style.
        if (styleParent != null && styleParent instanceof StyleSpecification) {
            StyleSpecification s = (StyleSpecification) styleParent;
            parentStyle = (Style) pool.get(Pool.SGRAPH, s.getId());
            if (parentStyle == null) {
                // Builds the missing parent, which resolves its own ancestors the same way, then
                // reads it back, since makeStyle stores its result in the pool.
                makeStyle(s, formatBuilder);
                parentStyle = (Style) pool.get(Pool.SGRAPH, s.getId());
            } 
        }
        // The locale comes from the format builder and is passed to the Style along with the
        // parent.
        final Style style = new Style(styleSpecification, parentStyle, formatBuilder.getLocale());
        Log.finest(style.toString());
        // With assertions enabled, building a style whose id is already in SGRAPH fails here,
        // which is why buildStyles checks the pool first.
        assert(pool.get(Pool.SGRAPH, styleSpecification.getId()) == null);
        pool.put(Pool.SGRAPH, styleSpecification.getId(), style);
        return style;
    }


    public static Style attachFrameToTextStyle(
            final TextStyle textStyle, final FrameStyle frameStyle, Pool pool) {
        // Ensure we have a text style.
        Style defaultBaseStyle;
        // A missing text style, whether a null argument or an absent pool entry, falls back to the
        // default text style; a missing frame falls back to the invisible style. Example: a null
        // frameStyle gives a style whose text frame is invisible.
        if (textStyle == null) {
            defaultBaseStyle = Style.getDefaultTextStyle();
        } else {
            defaultBaseStyle = pool.getStyle(textStyle.getId(), Style.getDefaultTextStyle());
        }
        Style defaultFrameStyle;
        if (frameStyle == null) {
            defaultFrameStyle = Style.getInvisibleStyle();
        } else {
            defaultFrameStyle = pool.getStyle(frameStyle.getId(), Style.getInvisibleStyle());
        }
        // The frame is set on a newly created Style, so setTextFrameStyle is not called on the
        // pooled base style object.
        final Style style = new Style(defaultBaseStyle);
        style.setTextFrameStyle(defaultFrameStyle);
        return style;
    }
}
