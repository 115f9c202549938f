/*
 * Defines the SPSS-related repository file types as shared constants, each pairing a type name, a
 * MIME type and an extension, and offers static lookups among them. Callers can go from an int
 * code (matchRepositoryFileType), from a type (getSPSSFileTypes) or from a MIME string
 * (getMachingFileFilterTypes) to these same constant instances, and the type-based lookup compares
 * by identity. fill() registers the constants in the inherited MIME_TYPE_TO_REPOSITORY_FILE_TYPE
 * table; the static block runs it once all constant objects exist, and getRepositoryFileType runs
 * it again if it finds that table empty before delegating to the superclass lookup.
 * getTitleDescription turns a type into a localized label.
 */
package com.qualara.pes.util;

import com.qualara.pes.util.locale.UILocale;

public final class SPSSRepositoryFileType extends RepositoryFileType {
    
    /**
     * Constructor
     * 
     * @param name
     * @param mimeType
     * @param extension
     */
    public SPSSRepositoryFileType( String name, String mimeType, String extension ) {
        // Only forwards the three values to the superclass; the class declares no instance fields,
        // so instances differ only in what the superclass stores for them.
        super( name, mimeType, extension );
    }

    /**
     * @param sourceType
     * @return file type
     */
    public static RepositoryFileType matchRepositoryFileType( int sourceType ) {
        // Maps an int code to one constant, e.g. 4 (CSPLAN_TYPE) gives STATISTICS_CSPLAN, while
        // any code outside 0..16, such as -1 or 17, reaches the default branch and gives the
        // inherited OBJECT type. Codes 1 and 2 give the SPSS_OUTPUT_VIEWER and SPSS_OUTPUT_DRAFT
        // constants rather than a STATISTICS_ one.
        RepositoryFileType rc;
        // The case labels are the int constants declared near the end of the class; they are
        // compile-time constants, which a switch label requires, and two of them sharing a value
        // would stop this switch from compiling.
        switch ( sourceType ) {
            case SYNTAX_TYPE:
                rc = STATISTICS_SYNTAX;
                break;
            case OUTPUT_VIEWER_TYPE:
                rc = SPSS_OUTPUT_VIEWER;
                break;
            case OUTPUT_DRAFT_TYPE:
                rc = SPSS_OUTPUT_DRAFT;
                break;
            case DATA_TYPE:
                rc = STATISTICS_DATA;
                break;
            case CSPLAN_TYPE:
                rc = STATISTICS_CSPLAN;
                break;
            case CSAPLAN_TYPE:
                rc = STATISTICS_CSAPLAN;
                break;
            case XML_TYPE:
                rc = STATISTICS_XML;
                break;
            case SGT_TYPE:
                rc = STATISTICS_SGT;
                break;
            case SPV_TYPE:
                rc = STATISTICS_SPV;
                break;
            case SPW_TYPE:
                rc = STATISTICS_SPW;
                break;
            case PY_TYPE:
                rc = STATISTICS_PY;
                break;
            case SBS_TYPE:
                rc = STATISTICS_SBS;
                break;
            case WWD_TYPE:
                rc = STATISTICS_WWD;
                break;
            case SPD_TYPE:
                rc = STATISTICS_SPD;
                break;
            case SPJ_TYPE:
                rc = STATISTICS_SPJ;
                break;
            case SPE_TYPE:
            	rc = STATISTICS_SPE;
            	break;
            case ZIP_TYPE:
            	rc = STATISTICS_ZIP;
            	break;
            default:
                rc = OBJECT;
                break;
        }
        return rc;
    }

    /**
     * @return All the file types which currently are supported by SPSS.
     */
    public static RepositoryFileType[] getAllSPSSFileTypes() {
        // An array initializer builds a new array on every call, so a caller may reorder or
        // overwrite it without affecting later callers. It holds 13 types; STATISTICS_SGT,
        // STATISTICS_SPW and all SPSS_ constants are not among them, even though
        // matchRepositoryFileType can return STATISTICS_SGT and STATISTICS_SPW.
        RepositoryFileType[] rc =
            { STATISTICS_DATA, STATISTICS_SPV, STATISTICS_SYNTAX, STATISTICS_CSPLAN, STATISTICS_CSAPLAN, STATISTICS_XML
                                        , STATISTICS_PY, STATISTICS_SBS, STATISTICS_WWD, STATISTICS_SPD, STATISTICS_SPJ
                                        , STATISTICS_SPE, STATISTICS_ZIP };
        return rc;
    }

    /**
     * @param sourceType
     * @return an array of simular SPSS file types
     */
    public static RepositoryFileType[] getSPSSFileTypes( RepositoryFileType sourceType ) {
        // Groups a type with its related types by reference comparison (==), so only these exact
        // constant instances match; a null argument, another object with the same name and MIME
        // type, or an SPSS_ constant other than the two output types (for example SPSS_DATA) falls
        // through to the one-element {OBJECT} result.
        RepositoryFileType[] rc;
        if ( sourceType == STATISTICS_SYNTAX ) {
            rc = new RepositoryFileType[] { STATISTICS_SYNTAX };
        }else if ( sourceType == SPSS_OUTPUT_VIEWER || sourceType == SPSS_OUTPUT_DRAFT ) {
            // Either output type yields both, always in this order: passing SPSS_OUTPUT_DRAFT
            // returns {SPSS_OUTPUT_VIEWER, SPSS_OUTPUT_DRAFT}.
            rc = new RepositoryFileType[] { SPSS_OUTPUT_VIEWER, SPSS_OUTPUT_DRAFT };
        }else if ( sourceType == STATISTICS_DATA ) {
            rc = new RepositoryFileType[] { STATISTICS_DATA };
        } else if ( sourceType == STATISTICS_CSPLAN  || sourceType == STATISTICS_CSAPLAN) {
            // The two plan types pair the same way: STATISTICS_CSAPLAN returns {STATISTICS_CSPLAN,
            // STATISTICS_CSAPLAN}. Every remaining branch returns a one-element array holding the
            // argument itself.
            rc = new RepositoryFileType[] { STATISTICS_CSPLAN, STATISTICS_CSAPLAN };
        } else if ( sourceType == STATISTICS_SGT ) {
            rc = new RepositoryFileType[] { STATISTICS_SGT };
        } else if ( sourceType == STATISTICS_XML ) {
            rc = new RepositoryFileType[] { STATISTICS_XML };
        } else if ( sourceType == STATISTICS_SPV ) {
            rc = new RepositoryFileType[] { STATISTICS_SPV };
        } else if ( sourceType == STATISTICS_SPW ) {
            rc = new RepositoryFileType[] { STATISTICS_SPW };
        } else if ( sourceType == STATISTICS_PY ) {
            rc = new RepositoryFileType[] { STATISTICS_PY };
        } else if ( sourceType == STATISTICS_SBS ) {
            rc = new RepositoryFileType[] { STATISTICS_SBS };
        }  else if ( sourceType == STATISTICS_WWD ) {
            rc = new RepositoryFileType[] { STATISTICS_WWD };
        }  else if ( sourceType == STATISTICS_SPD ) {
            rc = new RepositoryFileType[] { STATISTICS_SPD };
        }  else if ( sourceType == STATISTICS_SPJ ) {
            rc = new RepositoryFileType[] { STATISTICS_SPJ };
        }  else if ( sourceType == STATISTICS_SPE ) {
        	rc = new RepositoryFileType[]{STATISTICS_SPE};
        }  else if ( sourceType == STATISTICS_ZIP ) {
        	rc = new RepositoryFileType[]{STATISTICS_ZIP};
        } else {
            // Each branch allocates its own array, so no result is shared between calls.
            rc = new RepositoryFileType[] { OBJECT };
        }
        return rc;
    }

    /**
     * Same as {@link #getMachingFileFilterTypes(String)}; the search flag is not used.
     * 
     * @param sourceMimeType This is the requested mime type to display.
     * @param isSearch not used
     * @return the array of types that current match (or are a supper set of) the supplied type.
     */
    public static RepositoryFileType[]
        getMachingFileFilterTypes( String sourceMimeType, boolean isSearch ) {
        // The flag is dropped and the one-argument overload decides the result, so both overloads
        // give the same types for the same MIME string.
        return getMachingFileFilterTypes( sourceMimeType );
    }

    /**
     * @param sourceMimeType
     * @return types that are a supper or match the supplied type
     */
    public static RepositoryFileType[] getMachingFileFilterTypes( String sourceMimeType ) {
        // The result starts as an empty array, so an unrecognized MIME type, null included,
        // returns length 0 instead of OBJECT as the other lookups do; equals is called on the
        // constant, so a null argument does not throw.
        RepositoryFileType[] rc = new RepositoryFileType[0];
        // Most recognized MIME types return the STATISTICS_ constant followed by its SPSS_ twin,
        // e.g. STATISTICS_DATA_MIME_TYPE gives {STATISTICS_DATA, SPSS_DATA}; the XML branch adds
        // TEXT_XML as a third entry. SPSS_ MIME strings such as SPSS_DATA_MIME_TYPE are never
        // compared and give the empty array, apart from the python string, which both families
        // share.
        if ( STATISTICS_DATA_MIME_TYPE.equals( sourceMimeType ) ) {
            // statistics data file
            rc = new RepositoryFileType[] { STATISTICS_DATA,
                                            SPSS_DATA };
        } else if( STATISTICS_SYNTAX_MIME_TYPE.equals( sourceMimeType ) ) {
            // statistics synatx file
            rc = new RepositoryFileType[] { STATISTICS_SYNTAX,
                                            SPSS_SYNTAX };
        } else if ( STATISTICS_CSPLAN_MIME_TYPE.equals( sourceMimeType ) ) {
            // statistics csplan file
            rc = new RepositoryFileType[] { STATISTICS_CSPLAN,
                                            SPSS_CSPLAN };
        } else if ( STATISTICS_CSAPLAN_MIME_TYPE.equals( sourceMimeType ) ) {
            // statistics csaplan file
            rc = new RepositoryFileType[] { STATISTICS_CSAPLAN,
                                            SPSS_CSAPLAN };
        } else if ( STATISTICS_SGT_MIME_TYPE.equals( sourceMimeType ) ) {
            // statistics sgt file
            rc = new RepositoryFileType[] { STATISTICS_SGT,
                                            SPSS_SGT };
        } else if ( STATISTICS_XML_MIME_TYPE.equals( sourceMimeType ) ) {
            // xml file
            rc = new RepositoryFileType[] { STATISTICS_XML,
                                            SPSS_XML,
                                            TEXT_XML };
        } else if ( STATISTICS_SPV_MIME_TYPE.equals( sourceMimeType ) ) {
            // statistics spv file
            rc = new RepositoryFileType[] { STATISTICS_SPV,
                                            SPSS_SPV };
        } else if ( STATISTICS_SPW_MIME_TYPE.equals( sourceMimeType ) ) {
            // statistics spw file
            rc = new RepositoryFileType[] { STATISTICS_SPW,
                                            SPSS_SPW };
        } else if ( STATISTICS_PY_MIME_TYPE.equals( sourceMimeType ) ) {
            // python file
            rc = new RepositoryFileType[] { STATISTICS_PY,
                                            SPSS_PY };
        } else if ( STATISTICS_SBS_MIME_TYPE.equals( sourceMimeType ) ) {
            // statistics sbs file
            rc = new RepositoryFileType[] { STATISTICS_SBS,
                                            SPSS_SBS };
        } else if ( STATISTICS_SPE_MIME_TYPE.equals( sourceMimeType ) ) {
        	// From here on each recognized MIME type yields only its STATISTICS_ constant, since
        	// no SPSS_ twin is declared for SPE, ZIP, SPJ or WWD.
        	rc = new RepositoryFileType[]{STATISTICS_SPE};
        } else if ( STATISTICS_ZIP_MIME_TYPE.equals( sourceMimeType ) ) {
        	rc = new RepositoryFileType[]{STATISTICS_ZIP};
        } else if ( STATISTICS_SPJ_MIME_TYPE.equals( sourceMimeType ) ) {
        	rc = new RepositoryFileType[]{STATISTICS_SPJ};
        } else if ( STATISTICS_WWD_MIME_TYPE.equals( sourceMimeType ) ) {
        	// STATISTICS_SPD_MIME_TYPE and the two output MIME types have no branch, so they fall
        	// through to the empty array.
        	rc = new RepositoryFileType[]{STATISTICS_WWD};
        }
        		
        // Because SPSS_PY_MIME_TYPE holds the same string as STATISTICS_PY_MIME_TYPE, either one
        // reaches the python branch and yields {STATISTICS_PY, SPSS_PY}.
        return rc;
    }

    /**
     * static fill method, to avoid forward static refrences.
     */
    static void fill() {
        
        // Registers each SPSS_ constant under its MIME string, then each STATISTICS_ one. It reads
        // the constant fields, so running it before they are assigned would register null values;
        // TEXT_XML is not put here.
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( SPSS_SYNTAX_MIME_TYPE, SPSS_SYNTAX );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( SPSS_OUTPUT_VIEWER_MIME_TYPE, SPSS_OUTPUT_VIEWER );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( SPSS_OUTPUT_DRAFT_MIME_TYPE, SPSS_OUTPUT_DRAFT );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( SPSS_DATA_MIME_TYPE, SPSS_DATA );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( SPSS_CSPLAN_MIME_TYPE, SPSS_CSPLAN );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( SPSS_CSAPLAN_MIME_TYPE, SPSS_CSAPLAN );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( SPSS_XML_MIME_TYPE, SPSS_XML );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( SPSS_SGT_MIME_TYPE, SPSS_SGT );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( SPSS_SPV_MIME_TYPE, SPSS_SPV );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( SPSS_SPW_MIME_TYPE, SPSS_SPW );
        // SPSS_PY_MIME_TYPE is the same string as STATISTICS_PY_MIME_TYPE, so this key is put
        // again further down, that time with STATISTICS_PY.
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( SPSS_PY_MIME_TYPE, SPSS_PY );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( SPSS_SBS_MIME_TYPE, SPSS_SBS );
        
        // The STATISTICS_ puts come after the SPSS_ ones, so for the repeated python key the
        // STATISTICS_PY put is the last one made.
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( STATISTICS_SYNTAX_MIME_TYPE, STATISTICS_SYNTAX );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( STATISTICS_DATA_MIME_TYPE, STATISTICS_DATA );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( STATISTICS_CSPLAN_MIME_TYPE, STATISTICS_CSPLAN );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( STATISTICS_CSAPLAN_MIME_TYPE, STATISTICS_CSAPLAN );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( STATISTICS_XML_MIME_TYPE, STATISTICS_XML );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( STATISTICS_SGT_MIME_TYPE, STATISTICS_SGT );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( STATISTICS_SPV_MIME_TYPE, STATISTICS_SPV );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( STATISTICS_SPW_MIME_TYPE, STATISTICS_SPW );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( STATISTICS_PY_MIME_TYPE, STATISTICS_PY );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( STATISTICS_SBS_MIME_TYPE, STATISTICS_SBS );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( STATISTICS_WWD_MIME_TYPE, STATISTICS_WWD );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( STATISTICS_SPD_MIME_TYPE, STATISTICS_SPD );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( STATISTICS_SPJ_MIME_TYPE, STATISTICS_SPJ );

        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put( STATISTICS_SPE_MIME_TYPE,    STATISTICS_SPE );
        MIME_TYPE_TO_REPOSITORY_FILE_TYPE.put(STATISTICS_ZIP_MIME_TYPE,   STATISTICS_ZIP);
    }

    /**
     * These MIME strings are compile-time constants, so they already hold their values when the
     * type constants below are built and when fill() reads them.
     */
    public static final String STATISTICS_SYNTAX_MIME_TYPE = "application/x-vnd.spss-statistics-syntax";
    public static final String STATISTICS_DATA_MIME_TYPE = "application/x-vnd.spss-statistics-data";
    public static final String STATISTICS_CSPLAN_MIME_TYPE = "application/x-vnd.spss-statistics-csplan";
    public static final String STATISTICS_CSAPLAN_MIME_TYPE = "application/x-vnd.spss-statistics-csaplan";
    public static final String STATISTICS_XML_MIME_TYPE = "application/x-vnd.spss-statistics-xml";
    /**
     * A generic XML type, used only by TEXT_XML, which getMachingFileFilterTypes appends to the
     * XML filter result.
     */
    public static final String TEXT_XML_MIME_TYPE = "text/xml";
    public static final String STATISTICS_SGT_MIME_TYPE = "application/x-vnd.spss-statistics-sgt";
    public static final String STATISTICS_SPV_MIME_TYPE = "application/x-vnd.spss-statistics-viewer";
    public static final String STATISTICS_SPW_MIME_TYPE = "application/x-vnd.spss-statistics-publish";
    /**
     * Equal to SPSS_PY_MIME_TYPE below, so code working from the MIME string alone cannot tell
     * STATISTICS_PY from SPSS_PY.
     */
    public static final String STATISTICS_PY_MIME_TYPE = "application/x-python";
    public static final String STATISTICS_SBS_MIME_TYPE = "application/x-vnd.spss-statistics-script";
    public static final String STATISTICS_WWD_MIME_TYPE = "application/x-vnd.spss-statistics-wwd";
    public static final String STATISTICS_SPD_MIME_TYPE = "application/x-vnd.spss-statistics-spd";
    public static final String STATISTICS_SPJ_MIME_TYPE = "application/x-vnd.spss-statistics-spj";
    public static final String STATISTICS_SPE_MIME_TYPE = "application/x-vnd.spss-statistics-spe";
    /**
     * A generic archive MIME type instead of a vendor-specific string like the others in this
     * group.
     */
    public static final String STATISTICS_ZIP_MIME_TYPE = "application/x-zip-compressed";
    
    public static final String SPSS_SYNTAX_MIME_TYPE = "application/x-vnd.spss-spss-syntax";
    public static final String SPSS_OUTPUT_VIEWER_MIME_TYPE = "application/x-vnd.spss-statistics-output";
    public static final String SPSS_OUTPUT_DRAFT_MIME_TYPE = "application/x-vnd.spss-statistics-draft";
    public static final String SPSS_DATA_MIME_TYPE = "application/x-vnd.spss-spss-data";
    public static final String SPSS_CSPLAN_MIME_TYPE = "application/x-vnd.spss-spss-csplan";
    public static final String SPSS_CSAPLAN_MIME_TYPE = "application/x-vnd.spss-spss-csaplan";
    public static final String SPSS_XML_MIME_TYPE = "application/x-vnd.spss-spss-xml";
    public static final String SPSS_SGT_MIME_TYPE = "application/x-vnd.spss-spss-sgt";
    public static final String SPSS_SPV_MIME_TYPE = "application/x-vnd.spss-spss-viewer";
    public static final String SPSS_SPW_MIME_TYPE = "application/x-vnd.spss-spss-publish";
    public static final String SPSS_PY_MIME_TYPE = "application/x-python";
    public static final String SPSS_SBS_MIME_TYPE = "application/x-vnd.spss-spss-script";
  
    /**
     * statistics synatx file
     */
    public static final RepositoryFileType STATISTICS_SYNTAX = new SPSSRepositoryFileType( "spssSyntax",
                                                                                           STATISTICS_SYNTAX_MIME_TYPE,
                                                                                           ".sps" );
    /**
     * statistics data file
     */
    public static final RepositoryFileType STATISTICS_DATA = new SPSSRepositoryFileType( "spssData",
                                                                                        STATISTICS_DATA_MIME_TYPE,
                                                                                        ".sav" );
    /**
     * statistics csplan file
     */
    public static final RepositoryFileType STATISTICS_CSPLAN = new SPSSRepositoryFileType( "spssCsplan",
                                                                                           STATISTICS_CSPLAN_MIME_TYPE,
                                                                                           ".csplan" );
    /**
     * Each STATISTICS_ constant that has an SPSS_ twin below shares its name and extension, so the
     * MIME type is what separates the pair; for the python pair even the MIME strings are equal.
     */
    public static final RepositoryFileType STATISTICS_CSAPLAN = new SPSSRepositoryFileType( "spssCsaplan",
                                                                                           STATISTICS_CSAPLAN_MIME_TYPE,
                                                                                           ".csaplan" );
    /**
     * xml file
     */
    public static final RepositoryFileType STATISTICS_XML = new SPSSRepositoryFileType( "modelFileType",
                                                                                        STATISTICS_XML_MIME_TYPE,
                                                                                        ".xml" );
    /**
     * TEXT_XML shares the name "modelFileType" and the ".xml" extension with STATISTICS_XML and
     * SPSS_XML, so these three differ only in MIME type.
     */
    public static final RepositoryFileType TEXT_XML = new SPSSRepositoryFileType( "modelFileType", TEXT_XML_MIME_TYPE, ".xml" );
    /**
     * statistics sgt file
     */
    public static final RepositoryFileType STATISTICS_SGT = new SPSSRepositoryFileType( "spssSgt",
                                                                                        STATISTICS_SGT_MIME_TYPE,
                                                                                        ".sgt" );
    /**
     * statistics spv file
     */
    public static final RepositoryFileType STATISTICS_SPV = new SPSSRepositoryFileType( "spssOutputViewer",
                                                                                        STATISTICS_SPV_MIME_TYPE,
                                                                                        ".spv" );

    /**
     * statistics spw file
     */
    public static final RepositoryFileType STATISTICS_SPW = new SPSSRepositoryFileType( "spssSpw",
                                                                                        STATISTICS_SPW_MIME_TYPE,
                                                                                        ".spw" );

    /**
     * statistics python file
     */
    public static final RepositoryFileType STATISTICS_PY = new SPSSRepositoryFileType( "pythonScriptType",
                                                                                       STATISTICS_PY_MIME_TYPE,
                                                                                       ".py" );

    /**
     * statistics sbs file
     */
    public static final RepositoryFileType STATISTICS_SBS = new SPSSRepositoryFileType( "saxScriptType",
                                                                                        STATISTICS_SBS_MIME_TYPE,
                                                                                        ".sbs" );

    /**
     * WWD, SPD, SPJ, SPE and ZIP have no SPSS_ twin; getMachingFileFilterTypes returns WWD, SPJ,
     * SPE and ZIP on their own and has no branch for SPD.
     */
    public static final RepositoryFileType STATISTICS_WWD = new SPSSRepositoryFileType( "winWrapBasicType",
            STATISTICS_WWD_MIME_TYPE, ".wwd" );

    /**
     * statistics spd file
     */
    public static final RepositoryFileType STATISTICS_SPD = new SPSSRepositoryFileType( "customDialogPackageType",
                                                                                        STATISTICS_SPD_MIME_TYPE,
                                                                                        ".spd" );

    /**
     * statistics spj file
     */
    public static final RepositoryFileType STATISTICS_SPJ = new SPSSRepositoryFileType( "productionJobType",
                                                                                        STATISTICS_SPJ_MIME_TYPE,
                                                                                        ".spj" );

    /**
     * statistics spe file 
     */
    public static final RepositoryFileType STATISTICS_SPE = new SPSSRepositoryFileType ( "extensionBundleType", STATISTICS_SPE_MIME_TYPE, ".spe" );
         
    public static final RepositoryFileType STATISTICS_ZIP = new SPSSRepositoryFileType ( "zipType", STATISTICS_ZIP_MIME_TYPE, ".zip" );

    /**
     * spss syntax file
     */
    public static final RepositoryFileType SPSS_SYNTAX = new SPSSRepositoryFileType( "spssSyntax", SPSS_SYNTAX_MIME_TYPE, ".sps" );
    /**
     * spss output viewer file
     */
    public static final RepositoryFileType SPSS_OUTPUT_VIEWER = new SPSSRepositoryFileType( "spssOutputViewer",
                                                                                    SPSS_OUTPUT_VIEWER_MIME_TYPE,
                                                                                    ".spo" );
    /**
     * spss output draft file
     */
    public static final RepositoryFileType SPSS_OUTPUT_DRAFT = new SPSSRepositoryFileType( "spssOutputDraft",
                                                             SPSS_OUTPUT_DRAFT_MIME_TYPE,
                                                             ".rtf" );
    /**
     * spss data file
     */
    public static final RepositoryFileType SPSS_DATA = new SPSSRepositoryFileType( "spssData", SPSS_DATA_MIME_TYPE, ".sav" );
    /**
     * spss csplan file
     */
    public static final RepositoryFileType SPSS_CSPLAN = new SPSSRepositoryFileType( "spssCsplan",
                                                                                     SPSS_CSPLAN_MIME_TYPE,
                                                                                     ".csplan" );
    /**
     * Neither matchRepositoryFileType nor getSPSSFileTypes returns SPSS_CSPLAN or SPSS_CSAPLAN;
     * they are reached through the MIME filter and the MIME table.
     */
    public static final RepositoryFileType SPSS_CSAPLAN = new SPSSRepositoryFileType( "spssCsaplan",
                                                                                     SPSS_CSAPLAN_MIME_TYPE,
                                                                                     ".csaplan" );
    /**
     * spss xml file
     */
    public static final RepositoryFileType SPSS_XML = new SPSSRepositoryFileType( "modelFileType",
                                                                                  SPSS_XML_MIME_TYPE,
                                                                                  ".xml" );

    /**
     * spss sgt file
     */
    public static final RepositoryFileType SPSS_SGT = new SPSSRepositoryFileType( "spssSgt",
                                                                                  SPSS_SGT_MIME_TYPE,
                                                                                  ".sgt" );

    /**
     * spss spv file
     */
    public static final RepositoryFileType SPSS_SPV = new SPSSRepositoryFileType( "spssOutputViewer",
                                                                                  SPSS_SPV_MIME_TYPE,
                                                                                  ".spv" );
    /**
     * spss spw file
     */
    public static final RepositoryFileType SPSS_SPW = new SPSSRepositoryFileType( "spssSpw",
                                                                                  SPSS_SPW_MIME_TYPE,
                                                                                  ".spw" );
    /**
     * spss python file
     */
    public static final RepositoryFileType SPSS_PY = new SPSSRepositoryFileType( "pythonScriptType",
                                                                                 SPSS_PY_MIME_TYPE,
                                                                                   ".py" );

    /**
     * spss sbs file
     */
    public static final RepositoryFileType SPSS_SBS = new SPSSRepositoryFileType( "saxScriptType",
                                                                                  SPSS_SBS_MIME_TYPE,
                                                                                  ".sbs" );

    // register all types by mime type once they are created
    static {
        // Static initializers run in textual order, so this block runs only after every constant
        // above has been assigned; moving it above them would register null values. The int codes
        // below are compile-time constants, so their position after this block does not matter.
        fill();
    }

    /**
     * types constant
     */
    public static final int SYNTAX_TYPE = 0;

    /**
     * types constant
     */
    public static final int OUTPUT_VIEWER_TYPE = 1;

    /**
     * types constant
     */
    public static final int OUTPUT_DRAFT_TYPE = 2;

    /**
     * types constant
     */
    public static final int DATA_TYPE = 3;
    /**
     * types constant
     */
    public static final int CSPLAN_TYPE = 4;
    public static final int CSAPLAN_TYPE = 5;
    /**
     * types constant
     */
    public static final int XML_TYPE = 6;
    /**
     * types constant
     */
    public static final int SGT_TYPE = 7;
    /**
     * types constant
     */
    public static final int SPV_TYPE = 8;
    /**
     * types constant
     */
    public static final int SPW_TYPE = 9;
    /**
     * types constant
     */
    public static final int PY_TYPE = 10;
    /**
     * types constant
     */
    public static final int SBS_TYPE = 11;
    /**
     * types constant
     */
    public static final int WWD_TYPE = 12;

    /**
     * types constant
     */
    public static final int SPD_TYPE = 13;
    
    public static final int SPJ_TYPE = 14;
    
    public static final int SPE_TYPE = 15;
    
    /**
     * 16 is the highest code; a new code with no matching case in matchRepositoryFileType maps to
     * OBJECT.
     */
    public static final int ZIP_TYPE = 16;
    

	@Override
	public String getTitleDescription() {
		String rc;
		 // An identity check: only the two SPSS_ output constants get the shared outputTitle
		 // label, while STATISTICS_SPV, built with the same name as SPSS_OUTPUT_VIEWER, takes the
		 // name-based branch.
		 if (this == SPSS_OUTPUT_VIEWER || this == SPSS_OUTPUT_DRAFT){
			 rc = UILocale.getLabel("RepositoryFileType.outputTitle"); //$NON-NLS-1$				 
         }else{			 
        	 // The key is the fixed prefix plus getFileTypeName(), so types whose
        	 // getFileTypeName() returns the same string look up the same label.
        	 rc = UILocale.getLabel("DescriptorRendererHelper." + getFileTypeName());//$NON-NLS-1$
         }
		
		return rc;
		
	}
	
	/**
	 * Refills the table when it is found empty, then always delegates to the superclass lookup
	 * with the same MIME string. Calling it through this class also triggers class initialization,
	 * which runs the static block first.
	 */
	public static RepositoryFileType getRepositoryFileType(String mimeType) {
		// Only an entirely empty table triggers a refill; if it holds any entries, even ones not
		// added by fill(), no refill happens.
		if(MIME_TYPE_TO_REPOSITORY_FILE_TYPE.size() == 0){
			fill();
		}
		return RepositoryFileType.getRepositoryFileType(mimeType);
	}
    
}
