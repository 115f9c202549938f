package com.qualara.vis.graphboard.vismodel;

import com.qualara.gpl.translator.GplTranslator;
import com.qualara.vis.action.stylesheet.StyleSheetAction;
import com.qualara.vis.model.data.source.Sources;
import com.qualara.vis.specification.VisualizationSpecification;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * The designer's model: the base specification (as read from a file or made from a template or
 * graph-language text), the base style sheet and the working style sheet (the user's edits). The
 * specification shown is the base with both style sheets applied, unless raw mode shows the base
 * as it is. Each change can be undone.
 */
public class NviznModel
{
	/** a state that undo returns to */
	private static final class State
	{
		/**
		 * The specification is held by reference. styled() works on a clone, so a kept base is not
		 * styled in place.
		 */
		final VisualizationSpecification base;
		final String baseStyleSheet;
		final String workingStyleSheet;

		State(VisualizationSpecification base, String baseStyleSheet, String workingStyleSheet)
		{
			this.base = base;
			this.baseStyleSheet = baseStyleSheet;
			this.workingStyleSheet = workingStyleSheet;
		}
	}

	/** the start of a graph-language statement such as "SOURCE:" */
	private static final Pattern GPL_STATEMENT = Pattern.compile("^\\s*[A-Z]+\\s*:", Pattern.MULTILINE); //$NON-NLS-1$
	/**
	 * Copy-on-write lets a listener add listeners while it is being told, without disturbing the
	 * loop.
	 */
	private final List<NviznModelEventListener> listeners = new CopyOnWriteArrayList<NviznModelEventListener>();
	/**
	 * Newest state on top. Only successful changes are pushed, and undo is not itself pushed.
	 */
	private final Deque<State> undoStates = new ArrayDeque<State>();
	private VisualizationSpecification base = new VisualizationSpecification();
	private String baseStyleSheet = ""; //$NON-NLS-1$
	private String workingStyleSheet = ""; //$NON-NLS-1$
	private boolean rawMode;
	/**
	 * Starts as the base itself, since both style sheets start empty.
	 */
	private VisualizationSpecification specification = base;

	public void addListener(NviznModelEventListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * Reads a chart file (.viz, VizML): its specification becomes the base, with the base style
	 * sheet kept and no working edits.
	 */
	public void read(InputStream in) throws NviznModelException
	{
		// Clears the working sheet, so the user's edits do not carry over to the newly read chart.
		change(parse(readText(in), true), baseStyleSheet, ""); //$NON-NLS-1$
	}

	/**
	 * Makes the stream's text the base, keeping the style sheets.
	 * @param isXml true for VizML, false for graph-language (GPL) text, null to tell by the text
	 */
	public void setBase(InputStream in, Boolean isXml) throws NviznModelException
	{
		setBase(readText(in), isXml);
	}

	/**
	 * Makes the text the base, keeping the style sheets; see {@link #setBase(InputStream, Boolean)}.
	 */
	public void setBase(String text, Boolean isXml) throws NviznModelException
	{
		// With null, text whose first non-blank character is "<" is taken as VizML. Anything else
		// is taken as graph language or data.
		boolean xml = isXml != null ? isXml.booleanValue() : text.trim().startsWith("<"); //$NON-NLS-1$
		change(parse(text, xml), baseStyleSheet, workingStyleSheet);
	}

	/**
	 * Makes an empty specification the base.
	 */
	public void setEmptyBase()
	{
		try
		{
			change(new VisualizationSpecification(), baseStyleSheet, workingStyleSheet);
		}
		catch (NviznModelException e)
		{
			// style sheets that applied before apply to an empty specification too
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads the base style sheet.
	 * @param keepWorkingStyleSheet whether the user's style edits stay on top of it
	 */
	public void setBaseStyleSheet(InputStream in, boolean keepWorkingStyleSheet) throws NviznModelException
	{
		// Replacing the base sheet and dropping the edits together make one undo step.
		change(base, readText(in), keepWorkingStyleSheet ? workingStyleSheet : ""); //$NON-NLS-1$
	}

	public String getBaseStyleSheet()
	{
		return baseStyleSheet;
	}

	public String getWorkingStyleSheet()
	{
		return workingStyleSheet;
	}

	/**
	 * In raw mode the base is shown without the style sheets.
	 */
	public void setRawMode(boolean rawMode)
	{
		this.rawMode = rawMode;
		try
		{
			// Only the shown form changes, and the state already passed styled() in change(), so a
			// failure here becomes unchecked.
			show();
		}
		catch (NviznModelException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the specification shown
	 */
	public VisualizationSpecification getVisualizationSpecification()
	{
		return specification;
	}

	public boolean canUndo()
	{
		return !undoStates.isEmpty();
	}

	/**
	 * Goes back to the state before the last change.
	 */
	public void undo()
	{
		// Throws NoSuchElementException on an empty stack, so check canUndo() first.
		State state = undoStates.pop();
		base = state.base;
		baseStyleSheet = state.baseStyleSheet;
		workingStyleSheet = state.workingStyleSheet;
		try
		{
			// The restored state was shown before, so restyling it is not expected to fail.
			show();
		}
		catch (NviznModelException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Takes the new state if its specification can be made, keeping the old one for undo.
	 */
	private void change(VisualizationSpecification newBase, String newBaseStyleSheet, String newWorkingStyleSheet)
			throws NviznModelException
	{
		// Snapshot taken before the fields change; it serves both the rollback and the undo stack.
		State old = new State(base, baseStyleSheet, workingStyleSheet);
		base = newBase;
		baseStyleSheet = newBaseStyleSheet;
		workingStyleSheet = newWorkingStyleSheet;
		// The fields are set first because styled() and show() read them.
		try
		{
			// raw mode shows no style sheets, but they must apply for when it is left
			if (rawMode)
			{
				// The result is dropped, so a sheet that fails is refused even in raw mode.
				styled();
			}
			show();
		}
		catch (NviznModelException e)
		{
			// show() throws before it assigns the specification or tells listeners, so restoring
			// the three fields undoes the whole attempt.
			base = old.base;
			baseStyleSheet = old.baseStyleSheet;
			workingStyleSheet = old.workingStyleSheet;
			throw e;
		}
		// Pushed only after success, so each undo step returns to a state that was shown.
		undoStates.push(old);
	}

	/**
	 * Makes the specification shown and tells the listeners.
	 */
	private void show() throws NviznModelException
	{
		// Listeners are told even when the shown object has not changed, as in raw mode.
		specification = rawMode ? base : styled();
		NviznModelEvent event = new NviznModelEvent(NviznModelEvent.SPECIFICATION_CHANGED);
		for (NviznModelEventListener listener : listeners)
		{
			listener.modelChanged(event);
		}
	}

	/**
	 * @return the base with the style sheets applied to a copy of it, or the base itself when there
	 *         are none
	 */
	private VisualizationSpecification styled() throws NviznModelException
	{
		VisualizationSpecification shown = base;
		// With both sheets empty, the base itself is shown, not a copy.
		if (baseStyleSheet.length() > 0 || workingStyleSheet.length() > 0)
		{
			// Styled on a clone so the base kept in undo states stays unstyled.
			shown = (VisualizationSpecification) base.clone();
			try
			{
				// Applied as one sheet, with the user's edits after the base sheet.
				new StyleSheetAction(baseStyleSheet + workingStyleSheet).modify(shown);
			}
			catch (Exception e)
			{
				// Any failure of the sheet, checked or not, becomes a model exception so change()
				// can roll back.
				throw new NviznModelException(e);
			}
		}
		return shown;
	}

	/**
	 * @param xml true for VizML, false for graph-language text, whose file names resolve against
	 *        the working folder (user.dir), or for delimited data (text without a graph-language
	 *        statement), which becomes the base's embedded data
	 */
	private static VisualizationSpecification parse(String text, boolean xml) throws NviznModelException
	{
		try
		{
			if (xml)
			{
				return new VisualizationSpecification(new StringReader(text));
			}
			// A capitalised word and a colon at the start of any line marks graph language.
			// "SOURCE: s" matches; "a,b" over "1,2" does not.
			if (!GPL_STATEMENT.matcher(text).find())
			{
				return Sources.makeBase(text);
			}
			// Relative file names resolve against the process's working folder, not the file the
			// text came from.
			return GplTranslator.translate(text, new File(System.getProperty("user.dir"))); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			throw new NviznModelException(e);
		}
	}

	private static String readText(InputStream in) throws NviznModelException
	{
		// Closes the caller's stream, even when reading fails.
		try (InputStream stream = in)
		{
			// Read as UTF-8 whatever the platform charset.
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new NviznModelException(e);
		}
	}
}
