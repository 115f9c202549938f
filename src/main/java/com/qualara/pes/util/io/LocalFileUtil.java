package com.qualara.pes.util.io;

import com.qualara.pes.util.RepositoryFileUtil;

/**
 * File-name helpers for files on this computer. The rule for names is the one of
 * RepositoryFileUtil (each character that a local file name cannot hold becomes '_'), so this
 * class takes its helpers, cleanFileName among them, from there.
 */
public class LocalFileUtil extends RepositoryFileUtil
{
}
