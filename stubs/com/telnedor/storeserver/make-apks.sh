#!/bin/sh
# Rebuilds the tiny APKs the store server stand-in serves (a manifest only: package, versionCode,
# versionName; enough for PackageManager.getPackageArchiveInfo). Needs Debian's aapt and
# android-framework-res. Usage: sh make-apks.sh   (run from this folder)
set -e
cd "$(dirname "$0")"
mk() { # pkg versionCode versionName out
  d=$(mktemp -d)
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="%s" android:versionCode="%s" android:versionName="%s"><application/></manifest>\n' "$1" "$2" "$3" > $d/AndroidManifest.xml
  aapt package -f -M $d/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -F "$4"
  rm -rf $d
}
mk com.telnedor.tv 2 1.1 files/self.apk
python3 -c '
import json
for a in json.load(open("catalog.json"))["apps"]:
    print(a["pkg"], a["vercode"], a["version"])' | while read p c v; do mk $p $c $v files/apk/$p.apk; done
