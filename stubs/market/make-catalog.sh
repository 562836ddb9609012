#!/bin/sh
# Writes the sample catalog the market stand-in serves (stubs/market/catalog): three apps with
# list, necessary and detail XML, icons, screenshots and small real APKs built with aapt.
# Needs python3 and aapt (with android-framework-res). Run from the project folder.
set -e
cd "$(dirname "$0")"
C=catalog
rm -rf "$C" && mkdir -p "$C/detail" "$C/icon" "$C/shot" "$C/apk"
png() { # PATH W H RRGGBB: a solid PNG
  python3 -c 'import sys,zlib,struct
p,w,h,c=sys.argv[1],int(sys.argv[2]),int(sys.argv[3]),bytes.fromhex(sys.argv[4])
k=lambda t,d:struct.pack(">I",len(d))+t+d+struct.pack(">I",zlib.crc32(t+d)&0xffffffff)
open(p,"wb").write(b"\x89PNG\r\n\x1a\n"+k(b"IHDR",struct.pack(">IIBBBBB",w,h,8,2,0,0,0))+k(b"IDAT",zlib.compress(b"".join(b"\0"+c*w for _ in range(h))))+k(b"IEND",b""))' "$@"
}
T=$(mktemp -d)
app() { # swid package name version code colour intro author
  swid=$1 pkg=$2 name=$3 ver=$4 code=$5 colour=$6 intro=$7 author=$8
  png "$C/icon/$swid.png" 72 72 "$colour"
  png "$C/shot/$swid-1.png" 160 280 "$colour"
  png "$C/shot/$swid-2.png" 160 280 cccccc
  mkdir -p "$T/$swid/assets"
  cat > "$T/$swid/AndroidManifest.xml" <<M
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="$pkg"
    android:versionCode="$code" android:versionName="$ver">
  <application android:label="$name"/>
</manifest>
M
  head -c 98304 /dev/zero > "$T/$swid/assets/data.bin"
  aapt package -f -0 bin -M "$T/$swid/AndroidManifest.xml" -A "$T/$swid/assets" \
      -I /usr/share/android-framework-res/framework-res.apk -F "$C/apk/$swid.apk"
  size=$(wc -c < "$C/apk/$swid.apk")
  cat >> "$T/list" <<X
  <app>
    <swid>$swid</swid>
    <name>$name</name>
    <packageName>$pkg</packageName>
    <versionName>$ver</versionName>
    <versionCode>$code</versionCode>
    <intro>$intro</intro>
    <download>http://apps.example/apk/$swid.apk</download>
    <more>http://apps.example/detail/$swid.xml</more>
    <icon>http://apps.example/icon/$swid.png</icon>
  </app>
X
  cat > "$C/detail/$swid.xml" <<X
<?xml version="1.0" encoding="utf-8"?>
<!-- Market stand-in (stubs/market): the detail of app $swid, written by make-catalog.sh -->
<detail>
  <appName>$name</appName>
  <filepath>http://apps.example/apk/$swid.apk</filepath>
  <description><![CDATA[<p><b>$name</b>: $intro.</p><p>Free, small and without ads.</p>]]></description>
  <versionName>$ver</versionName>
  <versionCode>$code</versionCode>
  <fileSize>$((size / 1024)) KB</fileSize>
  <icon>http://apps.example/icon/$swid.png</icon>
  <modified>1765800000000</modified>
  <package>$pkg</package>
  <imagepath>http://apps.example/shot/$swid-1.png</imagepath>
  <imagepath>http://apps.example/shot/$swid-2.png</imagepath>
  <authorname>$author</authorname>
</detail>
X
}
app 101 com.example.quicknotes "Quick Notes" 1.2 12 f0b429 "Write and find notes fast" "Notes Lab"
app 102 com.example.weathernow "Weather Now" 2.0 20 2f80ed "Today's weather at a glance" "Sky Works"
app 103 com.example.pocketchess "Pocket Chess" 0.9 9 27ae60 "Play chess against the phone" "Board Games Co"
{ echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<!-- Market stand-in (stubs/market): the featured apps that /jingpin.php pages, written by make-catalog.sh -->'
  echo '<apps>'; cat "$T/list"; echo '</apps>'; } > "$C/list.xml"
sed -n '/<app>/,/<\/app>/p' "$C/list.xml" > "$T/all"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<!-- Market stand-in (stubs/market): the necessary apps by category for /bibei.php, written by make-catalog.sh -->'
  echo '<necessary>'
  echo '  <category data="Tools">'
  sed -n '/<swid>101</,/<\/app>/p;' "$T/all" | sed '1i\  <app>' ; sed -n '/<swid>102</,/<\/app>/p' "$T/all" | sed '1i\  <app>'
  echo '  </category>'
  echo '  <category data="Games">'
  sed -n '/<swid>103</,/<\/app>/p' "$T/all" | sed '1i\  <app>'
  echo '  </category>'
  echo '</necessary>'
} > "$C/bibei.xml"
rm -rf "$T"
