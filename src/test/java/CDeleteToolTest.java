/*
 * Tests two cleanup tools, CDeleteTool and CDeleteTool_v2, by running each one's main against a
 * temporary tree and checking which entries survive. Each test builds paths with make, calls run,
 * and then checks paths with assertGone or assertKept, all resolved under tmp. The tests expect
 * target names to be removed at any depth, the .metadata contents to survive both tools, symbolic
 * links to be removed without harming their targets, and plain files with a target name to be
 * kept.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CDeleteToolTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	@Rule
	public TemporaryFolder outside = new TemporaryFolder();

	//末尾が/ならディレクトリ、それ以外はファイルを作る
	private void make(String... paths) throws Exception {
		for (String p : paths) {
			File f = new File(tmp.getRoot(), p);
			if (p.endsWith("/")) {
				f.mkdirs();
			} else {
				// For a top-level name such as "build" the parent is the tmp root, which already
				// exists.
				f.getParentFile().mkdirs();
				f.createNewFile();
			}
		}
	}

	private void assertGone(String... paths) {
		for (String p : paths) {
			assertFalse(p, new File(tmp.getRoot(), p).exists());
		}
	}

	private void assertKept(String... paths) {
		for (String p : paths) {
			assertTrue(p, new File(tmp.getRoot(), p).exists());
		}
	}

	//作業ディレクトリを一時ツリーにしてmainを実行し、出力の行数を返す
	private int run(boolean v2) throws Exception {
		String dir = System.getProperty("user.dir");
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setProperty("user.dir", tmp.getRoot().getPath());
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			if (v2) {
				CDeleteTool_v2.main(new String[0]);
			} else {
				CDeleteTool.main(new String[0]);
			}
		} finally {
			System.setOut(out);
			System.setProperty("user.dir", dir);
		}
		// Trailing empty strings are dropped, so "a\nb\n" counts 2; empty output still counts 1.
		return buf.toString("UTF-8").split("\n").length;
	}

	@Test
	public void deletesTargetsAtEveryDepth() throws Exception {
		make("bin/A.class", "app/gen/R.java", "app/src/build/out/x.o", "app/src/lib/proguard/", ".gradle/cache/y",
				"app/src/Main.java", "app/src/lib/keep.txt", "tests/T.java", ".idea/ws.xml", ".gitignore");
		assertEquals(6, run(false));
		assertGone("bin", "app/gen", "app/src/build", "app/src/lib/proguard", ".gradle");
		assertKept("app/src/Main.java", "app/src/lib/keep.txt", "tests/T.java", ".idea/ws.xml", ".gitignore");
	}

	@Test
	public void v2DeletesTargetsAtEveryDepth() throws Exception {
		make("bin/A.class", "app/.idea/ws.xml", "app/src/.git/HEAD", "app/src/lib/tests/T.java", "app/src/lib/.gradle/",
				"app/src/Main.java", "app/src/lib/keep.txt");
		assertEquals(6, run(true));
		assertGone("bin", "app/.idea", "app/src/.git", "app/src/lib/tests", "app/src/lib/.gradle");
		assertKept("app/src/Main.java", "app/src/lib/keep.txt");
	}

	@Test
	public void neverEntersMetadata() throws Exception {
		// These names are removed elsewhere, so they are kept here only because of the .metadata
		// parent.
		make(".metadata/bin/A.class", ".metadata/.git/HEAD", ".metadata/.gitignore");
		run(false);
		run(true);
		assertKept(".metadata/bin/A.class", ".metadata/.git/HEAD", ".metadata/.gitignore");
	}

	@Test
	public void deletesLinkedTargetButNotWhatItPointsTo() throws Exception {
		File keep = outside.newFile("keep.txt");
		make("app/", "build/");
		// Links named like targets, all pointing at the outside folder.
		Files.createSymbolicLink(new File(tmp.getRoot(), "app/bin").toPath(), outside.getRoot().toPath());
		Files.createSymbolicLink(new File(tmp.getRoot(), "build/lib").toPath(), outside.getRoot().toPath());
		Files.createSymbolicLink(new File(tmp.getRoot(), ".idea").toPath(), outside.getRoot().toPath());
		run(false);
		assertTrue(keep.exists());
		run(true);
		assertTrue(keep.exists());
		assertGone("app/bin", "build", ".idea");
	}

	@Test
	public void keepsPlainFileNamedLikeTarget() throws Exception {
		// No trailing slash, so these are plain files.
		make("build", "lib/bin");
		run(false);
		assertKept("build", "lib/bin");
	}

	@Test
	public void v2DeletesGitFiles() throws Exception {
		make(".gitignore", "sub/.gitmodules");
		run(true);
		assertGone(".gitignore", "sub/.gitmodules");
	}
}
