#!/usr/bin/env bash
# Builds the resource table of src/main/res with aapt so that every resource gets the id R.java gives it.
# values/ids.xml (every R.id) and values/public.xml (every shipped resource) are made from R.java under target/.
# Usage: tools/aapt.sh FRAMEWORK_RES_APK TARGET_DIR. Fails when a shipped resource is not in R.java or its id differs.
set -euo pipefail
fw=$1; out=$2
R=src/main/java/com/fenvora/tutor/R.java
gen=$out/gen-res; mkdir -p "$gen/values"
# R.java as "type name id" lines
awk '/public static final class/ {type=$5} /public static final int [A-Za-z_0-9]+ = [0-9]+;/ {gsub(";","",$7); print type, $5, $7}' $R > "$out/r-ids.txt"
{
	echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
	awk '$1=="id" {printf "\t<item type=\"id\" name=\"%s\"/>\n", $2}' "$out/r-ids.txt"
	echo '</resources>'
} > "$gen/values/ids.xml"
rm -f "$gen/values/public.xml"
pack() { aapt package -f -M src/main/AndroidManifest.xml -S "$gen" -S src/main/res --auto-add-overlay -I "$fw" -F "$1" > "$out/aapt.log" 2>&1 || { cat "$out/aapt.log"; exit 1; }; }
# what res/ holds: "type name id" lines of a built table
shipped() { aapt dump resources "$1" | awk '/ spec resource 0x/ {split($4,a,":"); split(a[2],b,"/"); print b[1], b[2], $3}'; }
pack "$out/res-first.apk"
{
	echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
	shipped "$out/res-first.apk" | awk -v r="$out/r-ids.txt" '
		BEGIN { while ((getline l < r) > 0) { split(l, f, " "); id[f[1] " " f[2]] = f[3] } }
		{ key = $1 " " $2; gsub(/\./, "_", key)
		  if (!(key in id)) { print "not in R.java: " $1 "/" $2 > "/dev/stderr"; bad = 1; next }
		  printf "\t<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2, id[key] }
		END { exit bad }'
	echo '</resources>'
} > "$gen/values/public.xml"
pack "$out/resources.ap_"
shipped "$out/resources.ap_" | awk -v r="$out/r-ids.txt" '
	BEGIN { while ((getline l < r) > 0) { split(l, f, " "); id[f[1] " " f[2]] = f[3] } }
	{ key = $1 " " $2; gsub(/\./, "_", key); if (sprintf("0x%08x", id[key]) != $3) { print "id differs from R.java: " $1 "/" $2 " " $3 > "/dev/stderr"; bad = 1 } }
	END { exit bad }'
