/*
 * Searches depth first from the working directory and deletes every directory named bin, gen,
 * build, proguard or .gradle that it meets, printing each one's path. vSearchAll finds the matches
 * with bDeleteFile and does not descend into .metadata or into a matched directory. deleteAll
 * removes a directory's contents before the directory itself.
 */
import java.io.File;
import java.nio.file.Files;

//ビルド生成物などのディレクトリを削除する
public class CDeleteTool {
	//削除処理
	private static void deleteAll(File path) {
		if (!path.exists()) {
			return;
		}

		if (path.isFile()) {
			path.delete();
			return;
		}

		File[] files = path.listFiles();
		// Null if listing fails; the delete below is still tried. A link is deleted alone, its target left whole.
		if (files != null && !Files.isSymbolicLink(path.toPath())) {
			for (int i = 0; i < files.length; i++) {
				deleteAll(files[i]);
			}
		}
		// This runs after the children are removed, because File.delete cannot remove a non-empty
		// directory.
		path.delete();
	}

	//true=削除対象
	private static boolean bDeleteFile(File path) {
		if (!path.exists()) {
			return false;
		}

		if (path.isFile()) {
			return false;
		}

		//削除対象
		if (path.getName().equals("bin") || path.getName().equals("gen") || path.getName().equals("build") || path.getName().equals("proguard") || path.getName().equals(".gradle")) {
			return true;
		}

		return false;
	}

	//再帰処理で深さ優先探索
	private static void vSearchAll(File path) {

		File[] files = path.listFiles();
		if (files == null) {
			return;
		}

		for (int i = 0; i < files.length; i++) {
			// This if without braces governs the whole if/else, so files at this level are neither
			// tested nor searched.
			if (files[i].isFile() == false)
				if (bDeleteFile(files[i])) {
					deleteAll(files[i]);
					System.out.println("[\ufffdR\ufffd\ufffd]" + files[i].getAbsolutePath());
				} else {
					//.metadataは見なくていい
					if (!files[i].getName().equals(".metadata")) {
						vSearchAll(files[i]); //再帰処理
					}
				}

		}
	}

	//メインプログラム
	public static void main(String[] args) {
		//現在のディレクトリから開始
		vSearchAll(new File(System.getProperty("user.dir")));
		System.out.println("[\ufffdR\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd]");
	}
}
