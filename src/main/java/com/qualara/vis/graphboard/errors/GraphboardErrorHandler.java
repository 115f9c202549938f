/*
 * Turns throwables raised during visualization work into a user-facing error dialog.
 * handleThrowable drops interruption exceptions, unwraps wrapper exceptions with extractCause,
 * logs the error, prints a stack trace when the "debug" preference is set, rolls the model back
 * after an OutOfMemoryError, and ignores user cancellations. For everything else, showDialog
 * queues work on the Swing event thread. That work builds a localized headline with
 * constructMessage, an optional detail line with constructDetails and, in debug mode, a tab-free
 * stack trace, then passes them to one lazily created ExceptionDialog. The dialog's answer decides
 * between undoing the owner's model and marking its visualization component unshowable.
 */
package com.qualara.vis.graphboard.errors;

import com.qualara.gpl.hidden.translator.TranslationFailureException;
import com.qualara.gpl.parser.BadArgumentException;
import com.qualara.gpl.parser.GplParsingException;
import com.qualara.gpl.parser.InternalParserException;
import com.qualara.gpl.parser.UndefinedFunctionException;
import com.qualara.gpl.parser.UnparseableTextException;
import com.qualara.gpl.translator.GplTranslationException;
import com.qualara.gpl.translator.InternalTranslatorException;
import com.qualara.gpl.translator.TranslationFailedException;
import com.qualara.gpl.translator.UnsupportedFeatureException;
import com.qualara.vis.action.stylesheet.StyleSheetException;
import com.qualara.vis.component.VisualizationComponentErrorHandler;
import com.qualara.vis.deployment.exception.DeploymentException;
import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.exception.CredentialException;
import com.qualara.vis.exception.DataNotCategoricalException;
import com.qualara.vis.exception.DataNotNumericException;
import com.qualara.vis.exception.DelimitedFileException;
import com.qualara.vis.exception.DerivedVariableException;
import com.qualara.vis.exception.DuplicateColumnNameException;
import com.qualara.vis.exception.IncompatibleDomainException;
import com.qualara.vis.exception.IncompatibleNestingException;
import com.qualara.vis.exception.IncompatibleVariablesException;
import com.qualara.vis.exception.ScaleMergeException;
import com.qualara.vis.exception.SpecificationException;
import com.qualara.vis.exception.StackedDateException;
import com.qualara.vis.exception.StatisticDimensionException;
import com.qualara.vis.exception.StatisticNeedsContinuousException;
import com.qualara.vis.exception.StatisticVariablesException;
import com.qualara.vis.exception.SummaryRequiredException;
import com.qualara.vis.exception.TooManyCellsException;
import com.qualara.vis.exception.UngrammaticDotBlendException;
import com.qualara.vis.exception.UnknownColumnException;
import com.qualara.vis.exception.UserCancelledException;
import com.qualara.vis.exception.UserSourceException;
import com.qualara.vis.exception.VisualizationConnectionFailedException;
import com.qualara.vis.exception.VisualizationDataException;
import com.qualara.vis.exception.VisualizationDatabaseDriverException;
import com.qualara.vis.exception.VisualizationDatabaseException;
import com.qualara.vis.exception.VisualizationDatasetException;
import com.qualara.vis.exception.VisualizationIOException;
import com.qualara.vis.exception.VisualizationInternalException;
import com.qualara.vis.exception.VisualizationParserConfigurationException;
import com.qualara.vis.exception.VisualizationRuntimeException;
import com.qualara.vis.exception.VisualizationSpecificationException;
import com.qualara.vis.exception.VisualizationSpssSavFileException;
import com.qualara.vis.exception.VisualizationURISyntaxException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.styleSheet.BadStyleSheetFileException;
import com.qualara.vis.graphboard.styleSheet.StyleSheetLoaderException;
import com.qualara.vis.graphboard.styleSheet.component.BadStyleDemoSpecException;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.specification.VisualizationInterruptedException;
import com.qualara.vis.template.TemplateImportException;
import com.qualara.vis.template.TemplateSpecificationException;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.ParserUtilities;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class GraphboardErrorHandler implements VisualizationComponentErrorHandler 
{
	/**
	 * Supplies the model that is undone and the component marked unshowable; it is also handed to
	 * the default dialog.
	 */
	protected final Graphboard owner;
	
	/**
	 * Created on the first dialog request and reused for every later error; it is set both by
	 * constructExceptionDialog and by showDialog.
	 */
	private ExceptionDialog exDialog;
	
	public GraphboardErrorHandler(Graphboard owner)
	{
		this.owner = owner;
	}
	
	public void handleThrowable(Throwable e, JComponent component, boolean isUndoAllowed)
	{
		// The test runs on the raw throwable before unwrapping, so only an interruption that
		// arrives unwrapped is filtered out here.
		if (e instanceof VisualizationInterruptedException) 
		{
			//  Interruption exceptions should generally be caught and handled within the destination
			//   thread.  Log a message and return.
			Log.severe("Interrupted exceptions should all be caught and handled internally");
			return;
		}
		
		Throwable e1 = extractCause(e);
	
		// Logs the outer throwable, not the unwrapped cause that the dialog will show.
		Log.info("user visible error: " + e.toString());
		
		// Prints the original throwable so the full wrapper chain is visible, not just the
		// extracted cause.
		if (GraphboardPreferences.getBoolean("debug", false))  // use the real exception
			e.printStackTrace();  

		// Runs before the cancellation check and before the dialog, so an out-of-memory rollback
		// happens even though the dialog itself is shown later on the event thread.
		undoIfOutOfMemory(e1, isUndoAllowed);

		// Checked after unwrapping, so a cancellation wrapped in one of the wrapper types that
		// extractCause strips is also silenced.
		if (e1 instanceof UserCancelledException) 
			return;  // user wants to stop; no need to show exception dialog		
		
		// Always show the root exception, not the empty exception info exceptions
		showDialog(e1, component, isUndoAllowed);  
	}	
	
	@Override
	public void handleThrowable(Throwable e) 
	{		
		// Prints unconditionally; with the debug preference on, the delegate prints the same trace
		// a second time.
		e.printStackTrace();
		// No component gets focus after the dialog closes, and undo is permitted.
		handleThrowable(e, null, true);
	}
	
	@Override
    public void handleThrowable(Throwable e, boolean isUndoAllowed) 
    {
		handleThrowable(e, null, isUndoAllowed);
    }

	/**
	 * Any throwable other than OutOfMemoryError is ignored; the undo also needs the caller's
	 * permission and an undoable step in the model.
	 */
	private void undoIfOutOfMemory(Throwable e, boolean isUndoAllowed) 
	{
        if (e instanceof OutOfMemoryError) 
        {
            if (isUndoAllowed && owner.getModel().canUndo())
            {
                owner.getModel().undo();
            }
        }
	}	
	
	/**
	 * Returns a secondary detail line for the dialog, or null when there is nothing to add. The
	 * first matching branch wins. The SQL test looks at the cause rather than e itself, so any
	 * throwable directly caused by an SQLException shows the driver's message, whatever its own
	 * type.
	 */
	public static String constructDetails(Throwable e) 
	{
		if (e.getCause() instanceof SQLException) // For sql errors
		{
			return e.getCause().getMessage();
		}  
		else if (e instanceof IncompatibleDomainException) 
		{
			IncompatibleDomainException e1 = (IncompatibleDomainException) e;
			String domain1Name = e1.getDomain1Name();
			String domain2Name = e1.getDomain2Name();
			// For example, domain names "age" and "income" give "age, income", while "age" and
			// null give just "age".
			if (domain1Name == null && domain2Name == null)
				return null;
			else if (domain1Name != null && domain2Name != null)
				return domain1Name + ", " + domain2Name;
			else if (domain1Name == null)
				return domain2Name;
			else
				return domain1Name;
		} 
		else if (e instanceof VisualizationDatabaseDriverException) 
		{
			VisualizationDatabaseDriverException e2 = (VisualizationDatabaseDriverException) e;
			// Each causedBy call wraps the named item (driver, database, file, function or column)
			// in the localized "errorCause" template.
			return causedBy(e2.getDriver());
		} 
		else if (e instanceof VisualizationDatabaseException) 
		{
			VisualizationDatabaseException e1 = (VisualizationDatabaseException) e;
			return causedBy(e1.getDatabase());
		} 
		else if (e instanceof DelimitedFileException) 
		{
			DelimitedFileException e2 = (DelimitedFileException) e;
			return causedBy(e2.getFileName());
		} 
		else if (e instanceof UndefinedFunctionException) 
		{
			UndefinedFunctionException e3 = (UndefinedFunctionException) e;
			return causedBy(e3.functionName);
		} 
		else if (e instanceof FileNotFoundException)
		{
			return e.getMessage();
		}
		else if (e instanceof BadArgumentException)
		{
			return e.getMessage();
		}
		else if ( e instanceof DataNotNumericException)
		{
			DataNotNumericException e8 = (DataNotNumericException) e;
			return causedBy(e8.getColumn());
		}
		else if ( e instanceof DataNotCategoricalException)
		{
			DataNotCategoricalException e9 = (DataNotCategoricalException) e;
			return causedBy(e9.getColumn());
		}
		else if ( e instanceof TranslationFailureException)
		{
			return e.getMessage();
		}
		else if (e instanceof BadParameterException) 
		{
			BadParameterException e4 = (BadParameterException)e;
			// May be null, in which case no detail is shown; constructMessage uses the same call
			// to choose its headline.
			return ParserUtilities.getParserExceptionMessage(e4);
		}
		else
			return null;
	}

	private static String causedBy(String s) 
	{
		// The string is passed as the message argument for the "errorCause" key; a null value is
		// passed through as it is.
		return ErrorInternationalization.getLocalizedMessage("errorCause", s);
	}

	/**
	 * Maps a throwable to a localized headline by testing types in order, so the first match wins
	 * and broader types must come after narrower ones. FileNotFoundException, for instance, is
	 * tested before IOException, which it extends. Anything unmatched gets "unknownInternalError",
	 * so this never returns the throwable's own message.
	 */
	public static String constructMessage(Throwable e) 
	{
		if (e instanceof StyleSheetLoaderException) 
		{
			return ErrorInternationalization.getLocalizedMessage("styleSheetLoaderError");
		} 
		else if (e instanceof BadStyleSheetFileException) 
		{
			return ErrorInternationalization.getLocalizedMessage("badStyleSheetFileError");
		} 
		else if(e instanceof IncompatibleNestingException)
		{
			return ErrorInternationalization.getLocalizedMessage("incompatibleFacetingError");
		}
		else if (e instanceof BadStyleDemoSpecException) 
		{
			return ErrorInternationalization.getLocalizedMessage("badStyleDemoSpecError");
		} 
		else if (e instanceof BadArgumentException) 
		{
			return ErrorInternationalization.getLocalizedMessage("badArgument");
		} 
		else if (e instanceof InternalParserException) 
		{
			return ErrorInternationalization.getLocalizedMessage("internalError");
		} 
		else if (e instanceof UndefinedFunctionException) 
		{
			return ErrorInternationalization.getLocalizedMessage("undefinedFunction");
		} 
		else if (e instanceof UnparseableTextException) 
		{
			return ErrorInternationalization.getLocalizedMessage("syntaxError");
		} 
		else if (e instanceof GplParsingException) 
		{
			return ErrorInternationalization.getLocalizedMessage("parseError");
		}	
		else if (e instanceof InternalTranslatorException) 
		{
			return ErrorInternationalization.getLocalizedMessage("internalTranslatorError");
		} 
		else if (e instanceof TranslationFailedException) 
		{
			return ErrorInternationalization.getLocalizedMessage("translationFailedError");
		} 
		else if (e instanceof TranslationFailureException) 
		{
			// Shares its key with InternalTranslatorException, so both read the same to the user.
			return ErrorInternationalization.getLocalizedMessage("internalTranslatorError");
		} 
		else if (e instanceof UnsupportedFeatureException) 
		{
			return ErrorInternationalization.getLocalizedMessage("unsupportedFeature");
		} 
		else if (e instanceof GplTranslationException) 
		{
			return ErrorInternationalization.getLocalizedMessage("gplTranslationError");
		} 
		else if (e instanceof CredentialException) 
		{
			return ErrorInternationalization.getLocalizedMessage("credentialsError");
		} 
		else if (e instanceof DataNotCategoricalException) 
		{
			return ErrorInternationalization.getLocalizedMessage("dataNotCategoricalError");
		} 
		else if (e instanceof DataNotNumericException) 
		{
			return ErrorInternationalization.getLocalizedMessage("dataNotNumericError");
		} 
		else if (e instanceof SummaryRequiredException) 
		{
			return ErrorInternationalization.getLocalizedMessage("summaryRequiredError");
		} 
		else if (e instanceof DuplicateColumnNameException) 
		{
			// The only branch whose message carries an argument: the duplicated column name.
			return ErrorInternationalization.getLocalizedMessage("duplicateColumnError",
					((DuplicateColumnNameException) e).getColumn());
		} 
		else if (e instanceof DelimitedFileException) 
		{
			return ErrorInternationalization.getLocalizedMessage("delimitedFileError");
		} 
		else if (e instanceof TooManyCellsException) 
		{
			return ErrorInternationalization.getLocalizedMessage("tooManyCellsError");
		} 
		else if (e instanceof UnknownColumnException) 
		{
			return ErrorInternationalization.getLocalizedMessage("unknownColumnError");
		} 
		else if (e instanceof UserSourceException) 
		{
			return ErrorInternationalization.getLocalizedMessage("userSourceError");
		} 
		else if (e instanceof VisualizationDataException) 
		{
			return ErrorInternationalization.getLocalizedMessage("vizDataError");
		}
		else if (e instanceof VisualizationDatabaseException) 
		{
			return ErrorInternationalization.getLocalizedMessage("vizDBError");
		}
		else if (e instanceof FileNotFoundException)
		{
			return ErrorInternationalization.getLocalizedMessage("fileNotFoundError");
		}
		else if (e instanceof IOException)	
		{
			return ErrorInternationalization.getLocalizedMessage("ioError");
		} 
		else if (e instanceof VisualizationParserConfigurationException) 
		{
			return ErrorInternationalization.getLocalizedMessage("vizParserMisconfiguredError");
		} 
		else if (e instanceof StyleSheetException) 
		{
			return ErrorInternationalization.getLocalizedMessage("styleSheetError");
		} 
		else if (e instanceof StatisticDimensionException) 
		{
			return ErrorInternationalization.getLocalizedMessage("statDimensionError");
		} 
		else if (e instanceof BadParameterException) 
		{
			// When the parser utilities can describe the problem, the headline says syntax error
			// and constructDetails shows that description; otherwise a generic bad-parameter
			// message is used.
			String message = ParserUtilities.getParserExceptionMessage((BadParameterException)e);
			if(message != null)
			{
				return ErrorInternationalization.getLocalizedMessage("parserSyntaxError");	
			}
			else
			{
			return ErrorInternationalization.getLocalizedMessage("badParameterError");
			}
		} 			
		else if (e instanceof DerivedVariableException) 
		{
			return ErrorInternationalization.getLocalizedMessage("derivedVarError");
		} 
		else if (e instanceof IncompatibleDomainException) 
		{
			return ErrorInternationalization.getLocalizedMessage("incompatibleDomainError");
		} 
		else if (e instanceof IncompatibleVariablesException) 
		{
			return ErrorInternationalization.getLocalizedMessage("incompatibleVariablesError");
		} 
		else if (e instanceof ScaleMergeException) 
		{
			// Reuses the incompatible-domain key rather than having a key of its own.
			return ErrorInternationalization.getLocalizedMessage("incompatibleDomainError");
		} 
		else if (e instanceof StackedDateException) 
		{
			return ErrorInternationalization.getLocalizedMessage("stackedDateError");
		} 
		else if (e instanceof StatisticNeedsContinuousException) 
		{
			return ErrorInternationalization.getLocalizedMessage("statNeedsContinuousError");
		} 
		else if (e instanceof StatisticVariablesException) 
		{
			return ErrorInternationalization.getLocalizedMessage("statVariablesError");
		} 
		else if (e instanceof TemplateSpecificationException) 
		{
			return ErrorInternationalization.getLocalizedMessage("templateSpecError");
		} 
		else if (e instanceof TemplateImportException) 
		{
			return ErrorInternationalization.getLocalizedMessage("templateImportError");
		} 
		else if (e instanceof UngrammaticDotBlendException) 
		{
			return ErrorInternationalization.getLocalizedMessage("dotBlendError");
		} 
		else if (e instanceof VisualizationSpecificationException || e instanceof SpecificationException) 
		{
			return ErrorInternationalization.getLocalizedMessage("vizSpecError");
		}
		else if (e instanceof VisualizationDatabaseDriverException) 
		{
			return ErrorInternationalization.getLocalizedMessage("databaseDriver");					
		}
		else if (e instanceof VisualizationRuntimeException) 
		{
			return ErrorInternationalization.getLocalizedMessage("vizRuntimeError");					
		}
		else if (e instanceof OutOfMemoryError) 
		{
			// Reachable because the parameter is Throwable; this is the case undoIfOutOfMemory has
			// already handled.
			return ErrorInternationalization.getLocalizedMessage("oomError");					
		} 
		else if (e instanceof VisualizationDatasetException) 
		{
			return ErrorInternationalization.getLocalizedMessage("datasetError");					
		} 
		else if (e instanceof VisualizationConnectionFailedException) 
		{
			return ErrorInternationalization.getLocalizedMessage("connectionFailedError");					
		} 
		else if (e instanceof VisualizationURISyntaxException) 
		{
			return ErrorInternationalization.getLocalizedMessage("uriSyntaxException");					
		} 
		else if (e instanceof VisualizationSpssSavFileException) 
		{
			return ErrorInternationalization.getLocalizedMessage("savFileOpenError");					
		} 

		else 
		{
			return ErrorInternationalization.getLocalizedMessage("unknownInternalError");
		}
	}
	
	/**
	 * Recursively strips the listed wrapper types while each still has a cause, and returns the
	 * first throwable that matches no branch. For example, a DeploymentException wrapping a
	 * VisualizationIOException that wraps a FileNotFoundException yields the
	 * FileNotFoundException.
	 */
	public static Throwable extractCause(Throwable e)
	{
		if ( (e instanceof NviznModelException) && (e.getCause() != null))
		{
			return extractCause(e.getCause());
		}
		else if ( (e instanceof DeploymentException) && (e.getCause() != null))
		{
			return extractCause(e.getCause());
		}
		else if ( (e instanceof VisualizationInternalException) && (e.getCause() != null))
		{
			return extractCause(e.getCause());
		}
		else if ( (e instanceof VisualizationIOException) && (e.getCause() != null))
		{
			return extractCause(e.getCause());
		}
		else if ( e.getCause() instanceof TranslationFailureException) 
		{
			return extractCause(e.getCause());
		}
		else if ( (e instanceof VisualizationSpssSavFileException) && (e.getCause() != null) 
				&& (e.getCause() instanceof FileNotFoundException))
		{
			return extractCause(e.getCause());
		}
		else
			return e;
	}
	
	/*
	 * Subclasses may override this to supply a different exception dialog.
	 */
	protected ExceptionDialog constructExceptionDialog()
	{
		// Also stores the new dialog in the field, so later errors reuse it.
		exDialog = new GraphboardExceptionDailog(owner);
		return exDialog;		
	}
	
	/**
	 * Swing components must be used on the event dispatch thread, so all message building and
	 * dialog work is queued there. The try block covers only the queuing call; an exception thrown
	 * later inside run is not caught by it.
	 */
	private void showDialog(final Throwable root, final JComponent focusOnClose, final boolean isUndoAllowed) 
	{
		try
		{
			SwingUtilities.invokeLater(new Runnable() 
			{
				public void run() 
				{
					String message = constructMessage(root);
					String details = constructDetails(root);
					// The debug preference is read again at display time, so the trace appears
					// only if debug is still on when the queued task runs.
					String stackTrace = (GraphboardPreferences.getBoolean("debug", false)) ? constructStackTrace(root) : null;
					// Covers overrides of constructExceptionDialog that do not assign the field
					// themselves.
					if(exDialog == null)
					{
						exDialog = constructExceptionDialog();
					}
				
					// A true answer undoes the last model change; a false answer leaves the model
					// unchanged and marks the visualization component unshowable instead.
					if (exDialog.showDialog(message, details, stackTrace, isUndoAllowed))
									{
										owner.getModel().undo();
									}
									else
									{
				owner.getVisualizationComponent().setUnshowable();
									}
				
									// Focus is requested once the dialog call has returned.
									if (focusOnClose != null)
										focusOnClose.requestFocus();
			}
	
				
			});
		}
		catch (Exception e1)
		{
			//  in the interest of durability, don't let exceptions on exception handling
			//   stop the application, but make sure user sees a trace of it somewhere.
			Log.severe("Exception in Exception handling code: " + e1.toString());
		}

	}	
	
	private String constructStackTrace(Throwable e) 
	{
		// Allocate return string with 100 chars initially.
		StringWriter writer = new StringWriter(100);
		// Two leading newlines separate the trace from the text shown before it.
		writer.append("\n\n");
		e.printStackTrace(new PrintWriter(writer));
		String trace =  writer.getBuffer().toString();
		
		// Remove tabs
		trace = trace.replaceAll("\t", " ");

		return trace;
	}	
}
