/*
 * Searches depth first from the working directory, printing and deleting each directory named bin,
 * gen, build, proguard, .gradle, .idea, .git or tests, and each file named .gitignore or
 * .gitmodules. Every entry goes through bDeleteFile. A match is removed by deleteAll, which clears
 * contents before their parent. Other entries are searched recursively unless named .metadata.
 */
import java.io.File;
import java.nio.file.Files;

//ビルド生成物などのディレクトリを削除する
//v2ではgit関連のファイルやディレクトリも削除対象にする
public class CDeleteTool_v2 {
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
		// A symbolic link is not followed, so only the link itself is deleted below.
		if (files != null && !Files.isSymbolicLink(path.toPath())) {
			for (int i = 0; i < files.length; i++) {
				deleteAll(files[i]);
			}
		}
		path.delete();
	}

	//true=削除対象
	private static boolean bDeleteFile(File path) {
		if (!path.exists()) {
			return false;
		}

		if (path.isFile()) {
			// A file matches only under these two exact names; any other file falls through to
			// false.
			if (path.getName().equals(".gitignore") || path.getName().equals(".gitmodules")) {
				return true;
			}
		} else {
			//削除対象
			if (path.getName().equals("bin") || path.getName().equals("gen") || path.getName().equals("build") || path.getName().equals("proguard") || path.getName().equals(".gradle") || path.getName().equals(".idea")
					|| path.getName().equals(".git") || path.getName().equals("tests")) {
				return true;
			}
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
			//ファイルも削除対象になり得るため、ファイルかどうかで分けない
			if (bDeleteFile(files[i])) {
				deleteAll(files[i]);
				System.out.println("[削除]" + files[i].getAbsolutePath());
			} else {
				//.metadataは見なくていい
				if (!files[i].getName().equals(".metadata")) {
					// This is also reached for plain files; for those, listFiles returns null and
					// the call returns at once.
					vSearchAll(files[i]); //再帰処理
				}
			}

		}
	}

	//メインプログラム
	public static void main(String[] args) {
		//現在のディレクトリから開始
		vSearchAll(new File(System.getProperty("user.dir")));
		System.out.println("[削除完了]");
	}
}
