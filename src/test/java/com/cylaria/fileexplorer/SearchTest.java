/*
 * Searches a temporary folder for "report" with subfolders included. The explorer's list must then
 * hold only the two matches, in that order, and the file count must show 2. The mixed-case name
 * inside docs is what shows the match ignores case.
 */
package com.cylaria.fileexplorer;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.cylaria.ALovePhone.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** The search dialog finds names case-blind, in subfolders too, and the results replace the list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void resultsReplaceTheList() throws Exception {
		File root = tmp.getRoot();
		new File(root, "docs").mkdir();
		ExplorerRun.write(new File(root, "docs/Report-2020.txt"), "r");
		ExplorerRun.write(new File(root, "report.pdf"), "p");
		ExplorerRun.write(new File(root, "other.txt"), "o");
		ExplorerRun run = new ExplorerRun(root);

		run.tap(R.id.fileExplorer_search);
		((EditText) run.dialog().findViewById(R.id.fileExplorer_search_input)).setText("report");
		run.tapInDialog(R.id.fileExplorer_search_include);
		run.tapInDialog(R.id.fileExplorer_search);
		// The search finishes in the background. The address bar ending in "Search results" is the
		// signal that the list has been replaced.
		run.waitFor(() -> run.text(R.id.fileExplorer_addressbar_path).endsWith("Search results"));

		// other.txt is left out, and the docs folder itself does not match because its name lacks
		// "report".
		assertEquals(Arrays.asList("Report-2020.txt", "report.pdf"), run.names());
		assertEquals("2", run.text(R.id.fileExplorer_information_file));
	}
}
