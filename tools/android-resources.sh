#!/usr/bin/env bash
# Android build step for Maven (there is no Gradle or Android SDK here).
#   1. unpacks each AAR's classes.jar and libs/*.jar into the class output folders;
#   2. links src/main/res, src/main/assets and the AARs' res with Debian's aapt into resources.ap_,
#      writing the app's R (and basics' R, over the same table) and one R per AAR package;
#   3. writes the test_config.properties that Robolectric reads.
# Usage: android-resources.sh <build dir> <android-all jar>
set -euo pipefail
B=$1
ANDROID_ALL=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

W=$B/android
mkdir -p "$W" "$B/classes" "$B/test-classes" "$B/generated-sources/r" "$B/generated-sources/lib-r"

# 1. AAR classes. Test-only AARs (androidx.test monitor and the like) go to test-classes.
unpack_classes() { # aar, output folder
    local x=$W/x/$(basename "$1" .aar)
    rm -rf "$x"; mkdir -p "$x"
    unzip -qo "$1" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -f "$j" ] && unzip -qqo "$j" -d "$2"
    done
    return 0
}
for a in "$B"/aars/main/*.aar; do unpack_classes "$a" "$B/classes"; done
for a in "$B"/aars/test/*.aar; do
    [ -f "$B/aars/main/$(basename "$a")" ] || unpack_classes "$a" "$B/test-classes"
done

# 2a. Copies of the AARs' res that aapt 10 (API 29 framework) accepts.
rm -rf "$W/res"; mkdir -p "$W/res"
RES_ARGS=()
for a in "$B"/aars/main/*.aar; do
    n=$(basename "$a" .aar); x=$W/x/$n
    [ -d "$x/res" ] || continue
    cp -r "$x/res" "$W/res/$n"
    for d in "$W/res/$n"/*; do   # folders for API levels above 29
        v=$(basename "$d" | grep -o -- '-v[0-9]*$' | tr -d -- '-v' || true)
        if [ -n "$v" ] && [ "$v" -gt 29 ]; then rm -rf "$d"; fi
    done
    find "$W/res/$n" -name '*.xml' -path '*/values*' -exec perl -0pi -e '
        s/<id name=/<item type="id" name=/g;
        s{<attr\s+format="[^"]*"\s+(name="android:[^"]*")}{<attr $1}g;
        s{(<attr name="android:[^"]*")\s+format="[^"]*"}{$1}g;
        s{<dimen name="([^"]*)">([-0-9.]+%)</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g;
    ' {} +
    find "$W/res/$n" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    RES_ARGS+=(-S "$W/res/$n")
done

# 2b. A tiny "android" package declaring the framework attrs newer than API 29 (android:lStar
# and the like) under their real ids, read from android-all, so AAR res that name them link.
if [ ! -f "$W/android-shim.apk" ]; then
    mkdir -p "$W/shim/res/values"
    unzip -qo "$ANDROID_ALL" 'android/R$attr.class' -d "$W/shim"
    aapt dump resources "$FRAMEWORK" | perl -ne 'print "$1\n" if m{spec resource \S+ android:\^?attr(?:-private)?/(\w+)}' > "$W/shim/known.txt"
    javap -constants -cp "$W/shim" 'android.R$attr' |
        perl -ne 'print "$1 $2\n" if /int (\w+) = (\d+);/ && $2 > 0x01010606 && ($2 & 0xffff0000) == 0x01010000' |
        grep -v -w -F -f "$W/shim/known.txt" > "$W/shim/attrs.txt"
    {
        echo '<resources>'
        while read -r name id; do
            echo "  <attr name=\"$name\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>"
            printf '  <public type="attr" name="%s" id="0x%08x"/>\n' "$name" "$id"
        done < "$W/shim/attrs.txt"
        echo '</resources>'
    } > "$W/shim/res/values/attrs.xml"
    echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$W/shim/AndroidManifest.xml"
    aapt package -f -x -M "$W/shim/AndroidManifest.xml" -S "$W/shim/res" -I "$FRAMEWORK" -F "$W/android-shim.apk"
fi

# 2c. Link. The app's res come first, so its values win.
rm -rf "$B/generated-sources/r"/* "$B/generated-sources/lib-r"/*
ASSETS=()
[ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${RES_ARGS[@]}" \
    -I "$FRAMEWORK" -I "$W/android-shim.apk" "${ASSETS[@]}" \
    --extra-packages com.garrovia.basics \
    -F "$B/resources.ap_" -J "$B/generated-sources/r" --output-text-symbols "$B" \
    2> >(grep -v 'ResourceType W' >&2)

# 2d. One R per AAR package: names from the AAR's R.txt, ids from the merged table.
for a in "$B"/aars/main/*.aar; do
    x=$W/x/$(basename "$a" .aar)
    [ -s "$x/R.txt" ] || continue
    pkg=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$x/AndroidManifest.xml")
    out=$B/generated-sources/lib-r/${pkg//.//}/R.java
    mkdir -p "$(dirname "$out")"
    perl -e '
        my ($pkg, $merged, $lib) = @ARGV;
        my %val; my %types;
        open M, $merged or die; while (<M>) { if (/^(int(?:\[\])?) (\w+) (\w+) (.*)$/) { $val{"$2 $3"} = [$1, $4]; } } close M;
        open L, $lib or die; while (<L>) { if (/^int(?:\[\])? (\w+) (\w+) /) { push @{$types{$1}}, $2 if $val{"$1 $2"}; } } close L;
        print "package $pkg;\n\npublic final class R {\n";
        for my $t (sort keys %types) {
            print "  public static final class $t {\n"; my %seen;
            for my $n (@{$types{$t}}) {
                next if $seen{$n}++; my ($kind, $v) = @{$val{"$t $n"}};
                if ($kind eq "int[]") { $v =~ s/^\{\s*/{ /; print "    public static int[] $n = new int[] $v;\n"; }
                else { print "    public static int $n = $v;\n"; }
            }
            print "  }\n";
        }
        print "}\n";
    ' "$pkg" "$B/R.txt" "$x/R.txt" > "$out"
done

# 3. What Robolectric reads to load the app's manifest, resources and R.
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.garrovia.xgwjinterconnection
EOF
